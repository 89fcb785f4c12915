/*
 * A one-entry enum; parse leaves the lookup of raw values to FirstEnumResolver.
 */
package app.input

enum class BasicImage(val value: String) {
    UNKNOWN__(StringDecoder.decode(""));

    companion object {
        fun parse(rawValue: String): BasicImage = FirstEnumResolver.fromRawValue(rawValue)
    }
}
