/*
 * Single-constant enum whose fromRawValue delegates every lookup to one shared Mode instance.
 */
package app.input

enum class ModeValue(val rawValue: String) {
    UNKNOWN(StringDecoder.decode(""));

    companion object {
        private val lookup: Mode = Mode(null)

        fun fromRawValue(rawValue: String): ModeValue = lookup.fromRawValue(rawValue)
    }
}
