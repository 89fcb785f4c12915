/*
 * A one-entry enum whose only raw value comes from StringDecoder.
 */
package app.input

enum class Category2(val rawValue: String) {
    UNKNOWN(StringDecoder.decode(""));
}
