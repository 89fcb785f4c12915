/*
 * One-entry enum in which UNKNOWN stores a StringDecoder.decode result as its value.
 */
package app.input

enum class ThemeValue(val value: String) {
    UNKNOWN(StringDecoder.decode(""));
}
