/*
 * A single-constant enum whose fromRawValue delegates to a private RawValueFinder.
 */
package app.input

enum class RawValueEnum2(val rawValue: String) {
    /**
     * The backticks let the constant's name keep its dollar sign.
     */
    `$UNKNOWN`(StringDecoder.decode(""));

    companion object {
        private val lookup: RawValueFinder = RawValueFinder()

        fun fromRawValue(rawValue: String): RawValueEnum2 = lookup.fromRawValue(rawValue)
    }
}
