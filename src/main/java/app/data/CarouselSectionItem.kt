/*
 * Pairs a type-name string with an optional PinotCarouselSectionFragment and defines equality,
 * hashing and printing over those two values. A missing fragment still takes part: it compares
 * equal only to another missing fragment and adds 0 to the hash. The label strings toString uses
 * come from initStrings.
 */
package app.data

class CarouselSectionItem(
    val typename: String,
    val pinotCarouselSectionFragment: PinotCarouselSectionFragment?
) {
    companion object {

        @JvmField
        var typenameCheckMessage: String = ""

        @JvmField
        var toStringSeparator: String = ""

        @JvmField
        var toStringPrefix: String = ""

        // Decodes the strings used by this class; runs once from the static initializer.
        @JvmStatic
        fun initStrings(again: Boolean) {
            // A true argument repeats the assignments: the nested call with false sets all three
            // fields, and then this call sets them again.
            if (again) {
                initStrings(false)
            }
            StringDecoder.decrypt("").also { typenameCheckMessage = it }
            StringDecoder.decrypt("").also { toStringSeparator = it }
            StringDecoder.decrypt("").also { toStringPrefix = it }
        }

        init {
            initStrings(false)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CarouselSectionItem)
            return false
        if (typename != other.typename) {
            return false
        }
        if (pinotCarouselSectionFragment != other.pinotCarouselSectionFragment) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = typename.hashCode()
        // A null fragment contributes 0. For example, a typename hash of 4 with no fragment yields
        // 31 * 4 + 0 = 124.
        result = 31 * result + if (pinotCarouselSectionFragment != null) {
            pinotCarouselSectionFragment.hashCode()
        } else {
            0
        }
        return result
    }

    /**
     * A null fragment prints as the text null between the separator and the closing parenthesis.
     */
    override fun toString() = StringBuilder(256).apply {
        append(toStringPrefix)
        append(typename)
        append(toStringSeparator)
        append(pinotCarouselSectionFragment)
        append(')')
    }.toString()
}
