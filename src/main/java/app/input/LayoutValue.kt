/*
 * Enum with a single UNKNOWN constant carrying a decoded string value.
 */
package app.input

enum class LayoutValue(val value: String) {
    UNKNOWN(StringDecoder.decode(""));
}
