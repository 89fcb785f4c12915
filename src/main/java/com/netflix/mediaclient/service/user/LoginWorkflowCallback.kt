/*
 * Passes a login workflow result on to a UserAgentCallback. The result is always forwarded through
 * the main handler along with the current user. The agent's listeners are told the user logged in
 * only when the result succeeded and a current user exists.
 */
package com.netflix.mediaclient.service.user

import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.Status

/**
 * Wrap [UserAgentCallback] for login result.
 */
class LoginWorkflowCallback(
    private val userAgent: UserAgentImpl,
    private val callback: UserAgentCallback,
) : LoginWorkflowListener {
    override fun onPasswordLoginComplete(result: Status) {
        Log.debug(logTag, "$loginResultPrefix$result")
        UserProfileUtils.notifyLoginComplete(
            userAgent.mainHandler,
            result,
            userAgent.userStateHolder.currentUser,
            callback,
        )
        // Notify listeners, if success
        val status = result
        if (status.isSucceeded()) {
            // A successful status is not enough on its own; without a current user, no logged-in
            // notice is sent.
            if (userAgent.userStateHolder.currentUser != null) {
                UserStatusNotifier.notifyLoggedIn(userAgent.mainHandler, userAgent.listeners)
            }
        }
    }

    private val logTag by lazy {
        StringDecoder3.decode("")
    }
    private val loginResultPrefix by lazy {
        StringDecoder3.decode("")
    }
}
