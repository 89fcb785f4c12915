/*
 * Apollo fragment data made of a type name and three sections, any of which may be null. equals,
 * hashCode and toString all take the four fields in declaration order. The companion decodes, the
 * first time it is used, the separators that toString places between the fields.
 */
package app.data

import com.apollographql.apollo3.api.Fragment

class FragmentData2(
    val typename: String,
    val firstSection: FirstSection?,
    val secondSection: SecondSection?,
    val thirdSection: TypenameHolder?
) : Fragment.Data {
    companion object {
        private var sectionSeparator: String = ""
        private var openingText: String = ""
        private var firstSeparator: String = ""
        private var nonNullMessage: String = ""
        private var closeParenthesisText: String = ""

        init {
            initStrings(partTwo = false)
        }

        // Fills the companion's encoded string constants.
        @JvmStatic
        fun initStrings(partTwo: Boolean) {
            if (partTwo) {
                initStrings(partTwo = false)
            }

            sectionSeparator = ShowData.decode("")
            openingText = ShowData.decode("")
            firstSeparator = ShowData.decode("")
            nonNullMessage = ShowData.decode("")
            closeParenthesisText = ShowData.decode("")
        }
    }

    /**
     * Fields are compared in declaration order and the first mismatch ends the check. Two null
     * sections count as equal, and a null section never equals a non-null one.
     */
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is FragmentData2) {
                return if (typename != other.typename) {
                    false
                } else if (firstSection != other.firstSection) {
                    false
                } else if (secondSection != other.secondSection) {
                    false
                } else {
                    thirdSection == other.thirdSection
                }
            }
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // This is a 31-multiplier fold over the four fields, where a null section adds 0. With
        // typename "A" (hash 65) and all sections null, the result is 65 * 31 * 31 * 31 = 1936415.
        var result: Int = typename.hashCode()
        result = result * 31 + if (firstSection != null) firstSection.hashCode() else 0
        result = result * 31 + if (secondSection != null) secondSection.hashCode() else 0
        result = result * 31 + if (thirdSection != null) thirdSection.hashCode() else 0
        return result
    }

    override fun toString(): String {
        // StringBuilder appends a null section as the text null, so toString works whether or not
        // the sections are present.
        return StringBuilder()
            .append(openingText)
            .append(typename)
            .append(firstSeparator)
            .append(firstSection)
            .append(closeParenthesisText)
            .append(secondSection)
            .append(sectionSeparator)
            .append(thirdSection).append(')')
            .toString()
    }
}
