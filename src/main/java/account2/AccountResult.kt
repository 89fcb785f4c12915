/*
 * Pairs a StatusCode with the AccountData it produced, which is null on failure.
 */
package account2

import com.netflix.mediaclient.StatusCode

import account.AccountData

data class AccountResult(val statusCode: StatusCode, val accountData: AccountData?) {

    /**
     * With prefix P and separator S, the result prints as P, the status, S, the account data, then
     * ')'. Null data prints as null.
     */
    override fun toString(): String = resultPrefix + statusCode + separator + accountData + ')'

    companion object {
        internal lateinit var separator: String
        internal lateinit var nullStatusMessage: String
        internal lateinit var resultPrefix: String

        init {
            initStrings(false)
        }

        fun initStrings(z: Boolean) {
            if (z) {
                initStrings(false)
            }
            separator = LogoutManager.decodeString("")
            resultPrefix = LogoutManager.decodeString("")
            nullStatusMessage = LogoutManager.decodeString("")
        }
    }
}
