/*
 * Maps a raw string to the matching constant, else UNKNOWN__.
 */
package app.input

enum class KoValue(val rawValue: String) {
    UNKNOWN__(StringDecoder.decode(""));

    companion object {
        fun fromRawValue(rawValue: String): KoValue = values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
