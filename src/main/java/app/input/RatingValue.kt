/*
 * A single-constant enum, and parse delegates to a private Rating created once when the companion
 * initializes.
 */
package app.input

enum class RatingValue(val value: String) {
    UNKNOWN(StringDecoder.decode(""));

    companion object {
        private val lookup: Rating = Rating(null)

        fun parse(rawValue: String): RatingValue = lookup.fromRawValue(rawValue)
    }
}
