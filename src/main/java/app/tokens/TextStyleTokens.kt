package app.tokens

/** A text style of the design system: its font family, size and line height (in sp) and weight. */
class TextStyleTokens(
    private val family: Family,
    private val fontSize: Float,
    private val fontWeight: Int,
    private val lineHeight: Float,
) {
    /** The font families that the design system's text styles are set in. */
    enum class Family {
        NETFLIX_SANS,
    }

    fun family(): Family = family

    fun fontSize(): Float = fontSize

    fun fontWeight(): Int = fontWeight

    fun lineHeight(): Float = lineHeight
}
