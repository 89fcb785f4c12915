/*
 * Sends a profile-change result to every listener of the owning manager and then to the optional
 * request callback, so listeners always hear of the change before the caller that started it.
 */
package com.netflix.mediaclient.service.user

import com.netflix.mediaclient.android.app.Status

internal class ProfileChangeNotifier (
    private val owner: AbstractUserAgentScope,
    val status: Status, private val callback: UserAgentCallback?, val userId: String?,
    val name: String?, val message: String?) {
    fun notifyChange() {
        for (l in owner.manager.listeners) {
            // A listener gets onCurrentProfileReadyToUse only on success with the active profile
            // already ready, and this readiness is checked again for each listener.
            l.onProfileChange(!status.isError())
            if (status.isSuccess() && owner.manager.userStateHolder.isActiveProfileReady) {
                l.onCurrentProfileReadyToUse()
            }
        }
        if (callback != null) {
            callback.onProfileChangeComplete(status, userId, name, message)
        }
    }

    companion object {
        private lateinit var illegalStateMessage: String

        init {
            initStrings(false)
        }

        @JvmStatic
        fun initStrings(z: Boolean) {
            if (z) {
                initStrings(false)
            }
            illegalStateMessage = StringDecoder.decode("")
        }
    }
}
