/*
 * Relays a completed logout's status and message from the status-callback base to
 * GameUserManager.Callback, and does nothing when no callback was given.
 */
package com.netflix.mediaclient.service.user

import com.netflix.mediaclient.android.app.Status

class LogoutCompleteAdapter(
    private val callback: GameUserManager.Callback?
) : StatusCallbackBase() {

    override fun onLogoutComplete(status: Status, message: String?) {
        // The message is passed through unchanged and may be null.
        callback?.onLogoutComplete(status, message)
    }

    companion object {
        private lateinit var statusParamName: String

        init {
            initStrings(false)
        }

        @JvmStatic
        fun initStrings(z: Boolean) {
            if (z) {
                initStrings(false)
            }
            statusParamName = StringDecoder.decode("")
        }
    }
}
