/*
 * Passes account events on to the StatsManager after logging each one. Logout calls failPending
 * with code -3, and a successful profile change calls it with code -4. Login purges stale stats.
 */
package app.core

import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserStatusListener

class UserStatusCallback(private val owner: StatsManager) : UserStatusListener {

    companion object {
        private val logoutMessage: String
            get() = StatTimeoutTask.decode("")

        private val loginMessage: String
            get() = StatTimeoutTask.decode("")

        private val logTag: String
            get() = StatTimeoutTask.decode("")

        private val profileChangePrefix: String
            get() = StatTimeoutTask.decode("")
    }

    override fun onLogout(logoutReason: UserAgent.LogoutReason) {
        Log.a(logTag, logoutMessage)
        owner.failPending(-3)
    }

    override fun onLogin() {
        Log.a(logTag, loginMessage)
        owner.purgeStaleStats()
    }

    /**
     * No action is taken when the profile becomes ready to use.
     */
    override fun onCurrentProfileReadyToUse() {
    }

    override fun onProfileChange(success: Boolean) {
        Log.a(logTag, profileChangePrefix + success)
        // A failed profile switch leaves pending stats untouched.
        if (success) {
            owner.failPending(-4)
        }
    }
}
