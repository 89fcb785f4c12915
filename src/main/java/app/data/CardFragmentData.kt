/*
 * Carries a fragment's typename and six nullable sections as a Fragment.Data result, with
 * @JvmField exposing each one as a plain Java field. toString interleaves the values with label
 * strings that the companion's init block sets through decodeString before any label can be read.
 */
package app.data

import com.apollographql.apollo3.api.Fragment

data class CardFragmentData(
    @JvmField val typename: String,
    @JvmField val primaryInfo: ImageFragment?,
    @JvmField val secondaryInfo: Link2?,
    @JvmField val bannerInfo: Banner?,
    @JvmField val footerInfo: QualifiedId?,
    @JvmField val statsInfo: Footer?,
    @JvmField val detailInfo: ActionButton?
) : Fragment.Data {
    override fun toString(): String {
        // Each label comes before the value it names, null sections print as null, and a closing
        // parenthesis ends the text.
        return toStringPrefixLabel + typename +
            primaryInfoLabel + primaryInfo +
            endOfPrimaryLabel + secondaryInfo +
            toStringPrefix + bannerInfo +
            footerLabel + footerInfo +
            statsLabel + statsInfo +
            detailLabel + detailInfo + ')'
    }

    companion object {
        init {
            initStrings(false)
        }

        lateinit var typenameCheckMessage: String
        lateinit var endOfPrimaryLabel: String
        lateinit var toStringPrefix: String
        lateinit var footerLabel: String
        lateinit var primaryInfoLabel: String
        lateinit var toStringPrefixLabel: String
        lateinit var detailLabel: String
        lateinit var statsLabel: String

        fun initStrings(reinit: Boolean) {
            // With reinit true, the false pass runs first, and then every label is assigned again
            // by the same calls.
            if (reinit) initStrings(false)

            toStringPrefix = decodeString("")
            primaryInfoLabel = decodeString("")
            endOfPrimaryLabel = decodeString("");
            toStringPrefixLabel = decodeString("");
            typenameCheckMessage = decodeString("");
            footerLabel = decodeString("");
            detailLabel = decodeString("");
            statsLabel = decodeString("");
        }
    }
}
