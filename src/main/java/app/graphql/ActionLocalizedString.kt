/*
 * Holds a GraphQL action type paired with an optional localized string, and compares and hashes
 * instances by both values. It prints them using text that the companion loads when the class
 * initializes. The companion's init block fills the lateinit strings before any toString call can
 * read them.
 */
package app.graphql

import app.input.ActionType

class ActionLocalizedString(
    val action: ActionType,
    val localizedString: StringValue?
) {

    override fun hashCode(): Int {
        var result = action.hashCode()
        // A null localizedString adds 0, so two instances with the same action and no string hash
        // alike, which matches equals.
        result = 31 * result + (localizedString?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is ActionLocalizedString) {
            return false
        }
        if (action != other.action) {
            return false
        }
        if (localizedString != other.localizedString) {
            return false
        }
        return true
    }

    override fun toString(): String {
        return toStringPrefix + action + toStringSeparator + localizedString + ')'
    }

    companion object {
        lateinit var actionParamName: String
        lateinit var toStringSeparator: String
        lateinit var toStringPrefix: String

        init {
            initStrings(false)
        }

        fun initStrings(twice: Boolean) {
            if (twice) {
                initStrings(false)
            }
            actionParamName = EncodedStrings.decode("")
            toStringSeparator = EncodedStrings.decode("")
            toStringPrefix = EncodedStrings.decode("")
        }
    }
}
