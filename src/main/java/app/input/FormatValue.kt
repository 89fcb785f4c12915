/*
 * A one-entry enum; fromRawValue is answered by one Format built with null.
 */
package app.input

enum class FormatValue(val rawValue: String) {
    UNKNOWN(StringDecoder.decode(""));

    companion object {
        private val lookup: Format = Format(null)

        fun fromRawValue(rawValue: String): FormatValue = lookup.fromRawValue(rawValue)
    }
}
