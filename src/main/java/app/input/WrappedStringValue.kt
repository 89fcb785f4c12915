/*
 * Enum of seven entries; parse scans them in declared order and returns the first whose value
 * equals rawValue, so UNKNOWN__ is returned when no earlier entry matches.
 */
package app.input

enum class WrappedStringValue(val value: String) {
    BOXART(StringDecoder.decode("")),
    HERO(StringDecoder.decode("")),
    HERO_BAR(StringDecoder.decode("")),
    PLAYABLE(StringDecoder.decode("")),
    POSTER(StringDecoder.decode("")),
    TILE(StringDecoder.decode("")),
    UNKNOWN__(StringDecoder.decode(""));

    companion object {
        fun parse(rawValue: String): WrappedStringValue = values().firstOrNull { it.value == rawValue } ?: UNKNOWN__
    }
}
