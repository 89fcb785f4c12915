/*
 * Pairs a GraphQL __typename with an optional carousel section fragment. It gives value equality
 * over both fields and a text form built from companion strings decoded on class load.
 */
package app.graphql

import app.data.PinotCarouselSectionFragment

class CarouselSectionData(
    val __typename: String,
    val pinotCarouselSectionFragment: PinotCarouselSectionFragment?
) {

    override fun hashCode(): Int {
        var result = __typename.hashCode()
        // The fragment is nullable, so a missing one contributes 0 to the hash: for a typename
        // hash h the result is 31*h.
        result = 31 * result + (pinotCarouselSectionFragment?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is CarouselSectionData) {
            return false
        }
        if (__typename != other.__typename) {
            return false
        }
        if (pinotCarouselSectionFragment != other.pinotCarouselSectionFragment) {
            return false
        }
        return true
    }

    /**
     * String concatenation prints a null fragment as the word null.
     */
    override fun toString(): String = toStringPrefix + __typename + toStringSeparator + pinotCarouselSectionFragment + ')'

    companion object {
        lateinit var toStringSeparator: String
        lateinit var typenameParamName: String
        lateinit var toStringPrefix: String

        init {
            initStrings(false)
        }

        fun initStrings(twice: Boolean) {
            if (twice) {
                initStrings(false)
            }
            toStringSeparator = EncodedStrings.decode("")
            typenameParamName = EncodedStrings.decode("")
            toStringPrefix = EncodedStrings.decode("")
        }
    }
}
