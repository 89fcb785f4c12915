/*
 * Single-entry enum whose only constant, UNRECOGNIZED, takes its raw value from
 * StringDecoder.decode.
 */
package app.input

enum class SlotDatabaseImpl(val rawValue: String) {
    UNRECOGNIZED(StringDecoder.decode(""));
}
