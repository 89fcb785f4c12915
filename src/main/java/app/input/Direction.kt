/*
 * Single-entry enum; its raw value is read through StringDecoder when the enum loads.
 */
package app.input

enum class Direction(val rawValue: String) {
    UNKNOWN(StringDecoder.decode(""));
}
