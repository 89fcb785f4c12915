/*
 * Platform listener that waits for the user agent to become ready. It then stores the agent on the
 * StatsManager and registers a UserStatusCallback on it, so that login, logout and profile events
 * reach the manager. Errors are only logged.
 */
package app.core

import agent.PlatformListener
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.UserAgent

class UserAgentListener(private val owner: StatsManager) : PlatformListener {

    companion object {
        private val statusPrefix: String
            get() = StatTimeoutTask.decode("")

        private val loginMessage: String
            get() = StatTimeoutTask.decode("")

        private val logTag: String
            get() = StatTimeoutTask.decode("")
    }

    override fun onError(status: Status) {
        Log.c(logTag, statusPrefix + status)
    }

    override fun onUserAgentReady(agent: UserAgent) {
        owner.userAgent = agent
        Log.a(logTag, loginMessage)
        val statusCallback = UserStatusCallback(owner)
        // The callback is stored on the owner before registration, so the instance that gets added
        // is the one the owner holds.
        owner.userStatusListener = statusCallback
        owner.userAgent!!.addListener(owner.userStatusListener)
    }
}
