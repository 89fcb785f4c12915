/*
 * Adapts the account-refresh workflow's completion callback to GameUserManager.Callback, reporting
 * it there as a profile-refresh completion.
 */
package com.netflix.mediaclient.service.user

import account.AccountData
import com.netflix.mediaclient.android.app.Status

class RefreshAccountCallbackAdapter(
    private val callback: GameUserManager.Callback?
) : RefreshAccountWorkflow.RefreshAccountCallback {
    override fun onAccountDataRefreshDone(
        accountData: AccountData?,
        status: Status
    ) {
        // Only the status is passed on and the refreshed AccountData is dropped. A null callback
        // skips the call.
        callback?.onRefreshProfilesComplete(status)
    }

    companion object {
        private lateinit var statusParamName: String

        init {
            initStrings(false)
        }

        @JvmStatic
        fun initStrings(z: Boolean) {
            if (z) {
                initStrings(false)
            }
            statusParamName = StringDecoder.decode("")
        }
    }
}
