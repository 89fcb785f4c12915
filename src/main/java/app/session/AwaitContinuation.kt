/*
 * Reacts to user-status events: a sign-in launches a background request for a handle when the
 * manager finds one required, and a successful profile change marks the new profile's tooltip as
 * not shown.
 */
package app.session

import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserStatusListener
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Requests handles when a user signs in, and gives a newly chosen profile its feature-flags entry. */
class AwaitContinuation(private val manager: AutoHandleManager, private val agent: UserAgent) : UserStatusListener {
    override fun onLogin() {
        // Nothing keeps this scope, so the request runs on an IO thread apart from the listener's
        // own lifetime.
        CoroutineScope(Dispatchers.IO).launch(LoggingExceptionHandler(CoroutineExceptionHandler.Key)) {
            manager.requestHandleIfRequired(agent, FeatureFlagsHandler.decode(""))
        }
    }

    override fun onLogout(reason: UserAgent.LogoutReason) {
    }

    override fun onProfileChange(success: Boolean) {
        val profileGuid: String? = agent.currentProfileGuid
        if (success && profileGuid != null) {
            manager.markToolTipShown(profileGuid, false)
        }
    }

    override fun onCurrentProfileReadyToUse() {
    }
}
