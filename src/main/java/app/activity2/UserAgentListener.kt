/*
 * Listens for platform events so that, when the UserAgent becomes ready, the owner's access API is
 * forced, which runs createAccessApi the first time. Errors are ignored.
 */
package app.activity2

import agent.PlatformListener
import com.netflix.games.player.access.AccessApi
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.UserAgent

/**
 * Requests the AccessApi once the UserAgent is available.
 */
class UserAgentListener(private val owner: GamesServices) : PlatformListener {

    override fun onUserAgentReady(userAgent: UserAgent) {
        // Reading value triggers the Lazy's factory; the result itself is not used further.
        val accessApi = owner.access.value as AccessApi
    }

    override fun onError(status: Status) {
    }

    companion object {
        private var userAgentMessage = ""

        init {
            initStrings(false)
        }

        @JvmStatic
        fun initStrings(reload: Boolean) {
            if (reload) initStrings(false)
            userAgentMessage = ActivityAwaiter.decodeString("")
        }
    }
}
