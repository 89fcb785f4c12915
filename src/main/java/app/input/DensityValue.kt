/*
 * A one-entry enum; fromRawValue asks a Density that the companion makes once, with a null
 * argument.
 */
package app.input

enum class DensityValue(val rawValue: String) {
    UNKNOWN(StringDecoder.decode(""));

    companion object {
        private val lookup: Density = Density(null)

        fun fromRawValue(rawValue: String): DensityValue = lookup.fromRawValue(rawValue)
    }
}
