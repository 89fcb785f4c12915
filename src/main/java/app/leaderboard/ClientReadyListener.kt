package app.leaderboard

import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserStatusListener

/**
 * Hears the user's changes for the leaderboards. The leaderboards read the current profile at each
 * call, so the changes are only logged.
 */
class ClientReadyListener : UserStatusListener {
    override fun onLogin() {
        Log.a(StringDecoder.decode(""), StringDecoder.decode(""))
    }

    override fun onLogout(reason: UserAgent.LogoutReason) {
        Log.a(StringDecoder.decode(""), StringDecoder.decode("") + reason)
    }

    override fun onProfileChange(success: Boolean) {
        Log.a(StringDecoder.decode(""), StringDecoder.decode("") + success)
    }

    override fun onCurrentProfileReadyToUse() {
        Log.a(StringDecoder.decode(""), StringDecoder.decode(""))
    }
}
