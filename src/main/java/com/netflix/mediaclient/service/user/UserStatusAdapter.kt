/*
 * Turns user-status listener events into GameUserManager.Callback calls that always carry
 * AgentRegistry.OK. The guid and profile name are read from the holder's user agent at the moment
 * each event arrives.
 */
package com.netflix.mediaclient.service.user

import app.activity.AgentRegistry

class UserStatusAdapter (
    private val profileHolder: GameUserManagerAgent,
    private val callback: GameUserManager.Callback
) : UserStatusListener {
    override fun onLogin() {
        val profile = profileHolder.userAgent.currentProfile
        // If there is no current profile, the name is null, but the guid is still passed.
        callback.onLoginComplete(AgentRegistry.OK,
            profileHolder.userAgent.currentProfileGuid, profile?.profileName)
    }

    override fun onLogout(logoutReason: UserAgent.LogoutReason) {
        // The name of the logout reason is sent as the message text.
        callback.onLogoutComplete(AgentRegistry.OK, logoutReason.name)
    }

    override fun onProfileChange(success: Boolean) {
        // A failed profile change produces no callback at all.
        if (success) {
            val profile = profileHolder.userAgent.currentProfile
            callback.onProfileChangeComplete(AgentRegistry.OK, profileHolder.userAgent.currentProfileGuid,
                profile?.profileName, null)
        }
    }

    /**
     * Readiness is not forwarded to the callback.
     */
    override fun onCurrentProfileReadyToUse() {
    }

    companion object {
        private lateinit var logoutReasonParam: String

        init {
            initStrings(false)
        }

        @JvmStatic
        fun initStrings(z: Boolean) {
            if (z) {
                initStrings(false)
            }
            logoutReasonParam = StringDecoder.decode("")
        }
    }
}
