/*
 * Carries a GraphQL __typename and two optional navigation actions, an app store action and an app
 * action, and gives them value equality, a hash and a text form. The companion decodes its text
 * pieces the first time it is used. All three methods treat a null action as an ordinary value,
 * never as an error.
 */
package app.data

class NavigationActionData(
    val __typename: String,
    val onPinotNavigateToAppStoreAction: AppStoreNavigationAction?,
    val onPinotNavigateToNetflixAppAction: Label?,
) {
    companion object {
        private var openingText: String = ""
        private var nonNullMessage: String = ""
        private var secondSeparator: String = ""
        private var thirdSeparator: String = ""

        init {
            initStrings(partTwo = false)
        }

        // Fills the companion's encoded string constants.
        @JvmStatic
        fun initStrings(partTwo: Boolean) {
            // Calling with true runs the false pass first and then repeats the same assignments.
            if (partTwo) {
                initStrings(partTwo = false)
            }

            openingText = ShowData.decode("")
            nonNullMessage = ShowData.decode("")

            secondSeparator = ShowData.decode("")

            thirdSeparator = ShowData.decode("")
        }
    }

    override fun hashCode(): Int {
        // A null action adds 0 to the fold. With __typename "A" (hash 65) and both actions null,
        // the hash is 65 * 31 * 31 = 62465.
        var result: Int = __typename.hashCode()

        result = result * 31 + if (onPinotNavigateToAppStoreAction != null) {
            onPinotNavigateToAppStoreAction.hashCode()
        } else {
            0
        }
        return result * 31 + if (onPinotNavigateToNetflixAppAction != null) {
            onPinotNavigateToNetflixAppAction.hashCode()
        } else {
            0
        }
    }

    override fun equals(other: Any?): Boolean {
        // The same instance is equal at once. Otherwise the fields are compared in declaration
        // order, and a mismatch in any of the three returns false.
        if (this !== other) {
            if (other is NavigationActionData) {
                if (__typename != other.__typename) {
                    return false
                }
                if (onPinotNavigateToAppStoreAction != other.onPinotNavigateToAppStoreAction) {
                    return false
                }
                if (onPinotNavigateToNetflixAppAction != other.onPinotNavigateToNetflixAppAction) {
                    return false
                }
                return true
            }
            return false
        }
        return true
    }

    override fun toString(): String {
        // thirdSeparator comes before the app store action and secondSeparator before the app
        // action. A null action is printed as null.
        return StringBuilder()
            .append(openingText)
            .append(__typename)
            .append(thirdSeparator)
            .append(onPinotNavigateToAppStoreAction)
            .append(secondSeparator)
            .append(onPinotNavigateToNetflixAppAction).append(')')
            .toString()
    }
}
