/*
 * Enum holding a single UNKNOWN constant with a decoded rawValue string.
 */
package app.input

enum class Mode2(val rawValue: String) {
    UNKNOWN(StringDecoder.decode(""));
}
