/*
 * Builds the PlayerAccessInfo for the current player from the user agent's current profile and
 * login state. Callers use getAccessInfo in the companion, which creates a new instance for every
 * call. The companion's init fills the log strings before any call can use them.
 */
package app.playeraccess

import com.netflix.games.player.access.PlayerAccessInfo
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

class PlayerAccessFactory private constructor() {

    // Access info is only handed out for a logged-in user with a current profile.
    private fun resolveAccessInfo(userAgent: UserAgent): PlayerAccessInfo? {
        val profile: UserProfile? = userAgent.currentProfile
        Log.a(logTag, logPrefix + profile + logSuffix + userAgent.userState)
        // Both conditions must hold. A profile whose state is PROFILE_REQUIRED yields null, and so
        // does LOGGED_IN with no current profile.
        return if (profile != null && userAgent.userState == UserAgent.UserState.LOGGED_IN) {
            // The returned info carries only the profile's ucid.
            PlayerAccessInfo(profile.ucid).also { info ->
                Log.a(logTag, logAccessGranted, info)
            }
        } else {
            null
        }
    }

    companion object {

        private var logPrefix = ""
        private var logSuffix = ""
        private var logTag = ""
        private var logAccessGranted = ""

        fun getAccessInfo(userAgent: UserAgent): PlayerAccessInfo? = PlayerAccessFactory().resolveAccessInfo(userAgent)

        /**
         * With again true it first runs itself once with false and then assigns again. init passes
         * false, so each string is set once.
         */
        private fun initStrings(again: Boolean) {
            if (again) {
                initStrings(false)
            }
            logSuffix = LoginDefaults.decode("")
            logTag = LoginDefaults.decode("")
            logAccessGranted = LoginDefaults.decode("")
            logPrefix = LoginDefaults.decode("")
        }

        init {
            initStrings(false)
        }
    }
}
