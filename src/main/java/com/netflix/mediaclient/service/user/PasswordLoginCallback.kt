/*
 * Handles the result of a password login request sent through LoginManager. A successful result
 * that carries account data goes on to profile selection in PasswordLoginManager. That step then
 * decides the outcome: either log a sign-in success, set a preference flag and report OK, or
 * report the selection status as the failure. A failed request is retried once when retryOnFailure
 * is set, because the retry passes false; otherwise it is logged and reported.
 */
package com.netflix.mediaclient.service.user

import account2.LoginCallback
import account.AccountData
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.game.SignInFailed
import com.netflix.cl.model.event.discrete.game.SignInSucceeded
import com.netflix.cl.model.game.AuthType
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.util.PreferenceReader
import app.activity.AgentRegistry as CommonStatus

class PasswordLoginCallback(
    private val loginManager: PasswordLoginManager,
    private val listener: LoginWorkflowListener,
    private val retryOnFailure: Boolean,
    private val params: LoginParams,
) : LoginCallback {
    override fun onLoginResult(loginData: AccountData?, status: Status) {
        // A succeeded status with null account data falls through to the retry or failure branches
        // below.
        if (status.isSucceeded && loginData != null) {
            val pr = loginManager.selectProfile(loginData)
            // A non-negative status code value counts as success here. For example, 0 takes this
            // branch while -1 goes to the failure branch.
            if (pr.statusCode.value >= 0) {
                Log.info(logTag, loginManager.logTag + successLogSuffix)
                Log.info(logTag, loginManager.logTag + successLogMessage)
                Logger.INSTANCE.logEvent(SignInSucceeded(AuthType.password))
                // Sets the flag under passwordLoginPrefKey to true, but only after profile
                // selection has succeeded.
                PreferenceReader.putBoolean(loginManager.serviceManager.appContext, passwordLoginPrefKey, true)
                listener.onPasswordLoginComplete(CommonStatus.OK)
            } else {
                Log.error(logTag, loginManager.logTag + failureLogMessage)
                Log.info(logTag, loginManager.logTag + failureLogPrefix + pr)
                Logger.INSTANCE.logEvent(SignInFailed(AuthType.password))
                // The profile-selection status, not the login status, is what the listener
                // receives as the failure.
                listener.onPasswordLoginComplete(pr)
            }
        } else if (retryOnFailure) {
            Log.info(logTag, retryLogMessage)
            // Passing false makes this the only retry: the new callback reports its own failure
            // instead of retrying again. This callback then makes no listener call.
            loginManager.login(params, listener, false)
        } else {
            Log.error(logTag, statusErrorPrefix + status.statusCode)
            Log.info(logTag, loginManager.logTag + failureLogPrefix + status)
            Logger.INSTANCE.logEvent(SignInFailed(AuthType.password))
            // Each branch except the retry ends in exactly one onPasswordLoginComplete call.
            listener.onPasswordLoginComplete(status)
        }
    }

    companion object {
        private lateinit var logTag: String
        private lateinit var successLogMessage: String
        private lateinit var failureLogPrefix: String
        private lateinit var failureLogMessage: String
        private lateinit var successLogSuffix: String
        private lateinit var statusErrorPrefix: String
        private lateinit var passwordLoginPrefKey: String
        private lateinit var retryLogMessage: String

        init {
            initStrings(false)
        }

        // Decodes the string constants used by this class.
        @JvmStatic
        fun initStrings(reinit: Boolean) {
            if (reinit) initStrings(false)
            passwordLoginPrefKey = UserAgentStatusCallback.decode("")
            statusErrorPrefix = UserAgentStatusCallback.decode("")
            failureLogPrefix = UserAgentStatusCallback.decode("")
            successLogMessage = UserAgentStatusCallback.decode("")
            failureLogMessage = UserAgentStatusCallback.decode("")
            successLogSuffix = UserAgentStatusCallback.decode("")
            retryLogMessage = UserAgentStatusCallback.decode("")
            logTag = UserAgentStatusCallback.decode("")
        }
    }
}
