/*
 * Pairs a GraphQL __typename with a required tracking-info Detail fragment and gives them
 * equality, a hash and a text form. The companion decodes its text pieces the first time it is
 * used. toString writes openingText, the type name, separatorText, the fragment and ')' in that
 * order.
 */
package app.data

class PageTrackingInfoData(
    val __typename: String,
    val pinotGamesSdkPageTrackingInfoFragment: Detail,
) {
    companion object {
        private var openingText: String = ""
        private var nonNullMessage: String = ""
        private var separatorText: String = ""
        private var pageTrackingMessage: String = ""

        init {
            initStrings(partTwo = false)
        }

        // Fills the companion's encoded string constants.
        @JvmStatic
        fun initStrings(partTwo: Boolean) {
            // A true flag runs the false pass first and then assigns the same fields again.
            if (partTwo) {
                initStrings(partTwo = false)
            }

            pageTrackingMessage =
                ShowData.decode("")
            nonNullMessage = ShowData.decode("")
            separatorText = ShowData.decode("")
            openingText = ShowData.decode("")
        }
    }

    override fun hashCode(): Int {
        // The hash is __typename's hash times 31 plus the hash of the fragment's trackingInfo, not
        // of the whole fragment. For __typename "A" that gives 2015 plus that hash.
        var result: Int = __typename.hashCode()

        result *= 31
        return result + pinotGamesSdkPageTrackingInfoFragment.trackingInfo.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        // The same instance is equal at once. Otherwise equality requires an equal __typename and
        // an equal fragment as a whole.
        if (this !== other) {
            if (other is PageTrackingInfoData) {
                if (__typename != other.__typename) {
                    return false
                }
                if (pinotGamesSdkPageTrackingInfoFragment != other.pinotGamesSdkPageTrackingInfoFragment) {
                    return false
                }
                return true
            }
            return false
        }
        return true
    }

    override fun toString(): String {
        return StringBuilder()
            .append(openingText)
            .append(__typename)
            .append(separatorText)
            .append(pinotGamesSdkPageTrackingInfoFragment).append(')')
            .toString()
    }
}
