/*
 * Holds the account data from an account operation, which may be null, together with a Status, and
 * gives the pair value semantics. The component functions allow destructuring, and equals and
 * hashCode compare both fields. toString joins the two fields with a prefix and a separator that
 * the companion sets once, when the class loads, through LogoutManager.decodeString.
 */
package account2

import account.AccountData
import com.netflix.mediaclient.android.app.Status

/**
 * Pairs the resulting [AccountData] (nullable on failure) with the overall [Status].
 */
class AccountResult2(val accountData: AccountData?, val status: Status) {
    companion object {
        private var toStringPrefix: String = ""
        private var toStringSeparator: String = ""

        init {
            initStrings(false)
        }

        /**
         * When reinit is true this first calls itself with false and then assigns again, so both
         * strings are always taken from decodeString whichever flag is passed.
         */
        private fun initStrings(reinit: Boolean) {
            if (reinit) {
                initStrings(false)
            }
            toStringPrefix = LogoutManager.decodeString("")
            toStringSeparator = LogoutManager.decodeString("")
        }
    }

    fun component1(): AccountData? {
        return accountData
    }

    fun component2(): Status {
        return status
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AccountResult2) {
            return false
        }
        if (accountData != other.accountData) {
            return false
        }
        return status == other.status
    }

    override fun hashCode(): Int {
        // A null accountData counts as 0, so in that case the hash is just status.hashCode().
        val accountData = accountData?.hashCode() ?: 0
        return (accountData * 31) + status.hashCode()
    }

    override fun toString(): String {
        return "$toStringPrefix$accountData$toStringSeparator$status)"
    }
}
