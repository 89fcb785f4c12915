/*
 * Finishes a logout request. It clears the login-in-progress flag, logs the outcome, clears the
 * session for the given reason and informs the optional callback.
 */
package com.netflix.mediaclient.service.user

import account2.LogoutRequestListener
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.Status
import app.activity.AgentRegistry

class LogoutRequestCallback(
    private val userAgent: UserAgentImpl,
    private val logoutReason: UserAgent.LogoutReason,
    private val callback: UserAgentCallback?,
) : LogoutRequestListener {

    override fun onLogoutRequestDone(message: String?, res: Status) {
        userAgent.loginInProgress.set(false)
        // Success and failure differ only in what is logged; the session is cleared either way.
        if (res.isSucceeded()) {
            Log.debug(logTag, logoutDoneMessage)
        } else {
            Log.error(logTag, logoutFailMessage)
        }

        // Clean up
        userAgent.clearSession(logoutReason)

        // The callback always receives the registry's success status, whatever res held.
        if (callback != null) {
            callback.onLogoutComplete(AgentRegistry.successStatus, null)
        }
    }

    private val logoutFailMessage by lazy {
        StringDecoder3.decode("")
    }
    private val logoutDoneMessage by lazy {
        StringDecoder3.decode("")
    }
    private val logTag by lazy {
        StringDecoder3.decode("")
    }
}
