/*
 * Forwards login and logout to the notifications client. registerCallbacks waits for the
 * platform's user agent, then attaches a forwarder to it, and profile events are ignored.
 */
package notifications

import agent.PlatformListener
import com.netflix.games.messaging.internal.NotificationsClientImpl
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserStatusListener

/** Tells the notifications client when the user logs in and out, once the platform has its user agent. */
internal class NavigationSessionManager(
    private val platform: NetflixPlatform,
) : NotificationsClientImpl.UserStatusNotifier {

    override fun registerCallbacks(callbacks: NotificationsClientImpl.UserStatusNotifier.Callbacks) {
        platform.registerListener(
            object : PlatformListener {
                override fun onUserAgentReady(userAgent: UserAgent) {
                    // The forwarder hears only later changes, so a user who is already logged in
                    // is reported right after. Otherwise the client would miss that login.
                    userAgent.addListener(UserStatusForwarder(callbacks))
                    if (userAgent.isUserLoggedIn()) {
                        callbacks.onUserLogin()
                    }
                }

                override fun onError(status: Status) {
                }
            },
        )
    }

    /**
     * Holds the client's callbacks and relays the user agent's login and logout to them.
     */
    private class UserStatusForwarder(
        private val callbacks: NotificationsClientImpl.UserStatusNotifier.Callbacks,
    ) : UserStatusListener {
        override fun onLogin() {
            callbacks.onUserLogin()
        }

        /**
         * The logout reason is dropped, so the client hears every logout the same way.
         */
        override fun onLogout(logoutReason: UserAgent.LogoutReason) {
            callbacks.onUserLogout()
        }

        override fun onProfileChange(success: Boolean) {
        }

        override fun onCurrentProfileReadyToUse() {
        }
    }
}
