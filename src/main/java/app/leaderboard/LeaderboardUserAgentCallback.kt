/*
 * Listens for platform user-agent events on behalf of a LeaderboardsImpl: errors are only logged,
 * while a ready agent is stored on the client, logged, and then given a ClientReadyListener.
 */
package app.leaderboard

import agent.PlatformListener
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.UserAgent

class LeaderboardUserAgentCallback(private val client: LeaderboardsImpl) : PlatformListener {
    override fun onError(status: Status) {
        Log.c(logTag, statusLogPrefix + status)
    }

    override fun onUserAgentReady(userAgent: UserAgent) {
        client.userAgent = userAgent
        Log.a(logTag, agentSetLogMessage)
        // This reads client.userAgent back, so the assignment above must come first.
        client.userAgent.addListener(ClientReadyListener())
    }

    companion object {
        private val agentSetLogMessage: String

        private val logTag: String

        private val statusLogPrefix: String

        /**
         * Runs once at class initialization, so all three strings are set before any callback can
         * log.
         */
        init {
            // The decoder is seeded before these strings are decoded.
            StringDecoder.seed = 4430
            agentSetLogMessage = StringDecoder.decode("")
            logTag = StringDecoder.decode("")
            statusLogPrefix = StringDecoder.decode("")
        }
    }
}
