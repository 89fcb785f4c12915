/*
 * Enum with one entry, its raw value taken from StringDecoder.
 */
package app.input

enum class DetailsPageType(val rawValue: String) {
    UNKNOWN__(StringDecoder.decode(""));
}
