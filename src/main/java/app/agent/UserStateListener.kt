/*
 * Hears changes in the user's status. A sign-in, or a profile change that succeeds, launches a
 * status fetch on the agent. A logout and a profile that becomes ready do nothing.
 */
package app.agent

import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserStatusListener
import kotlinx.coroutines.launch

/** Refreshes the session's status when the user signs in or changes profile. */
internal class UserStateListener(private val agent: UserSessionAgent) : UserStatusListener {
    override fun onLogin() {
        agent.launch { FetchStatusLambda(agent)() }
    }

    override fun onLogout(reason: UserAgent.LogoutReason) {
    }

    override fun onProfileChange(success: Boolean) {
        // A failed profile change leaves the status as it was, with no fetch.
        if (success) {
            agent.launch { FetchStatusLambda(agent)() }
        }
    }

    override fun onCurrentProfileReadyToUse() {
    }
}
