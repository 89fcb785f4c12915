/*
 * Two-entry enum; parse returns the first entry whose value equals rawValue, or UNKNOWN__ when
 * none matches.
 */
package app.input

enum class WrappedString(val value: String) {
    DEFAULT(StringDecoder.decode("")),
    UNKNOWN__(StringDecoder.decode(""));

    companion object {
        fun parse(rawValue: String): WrappedString = values().firstOrNull { it.value == rawValue } ?: UNKNOWN__
    }
}
