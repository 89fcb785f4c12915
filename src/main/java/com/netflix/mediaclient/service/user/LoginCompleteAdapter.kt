/*
 * Forwards a finished login's status, user id and name from the status-callback base to a
 * GameUserManager.Callback. The companion object fills its string field once, when the class
 * loads.
 */
package com.netflix.mediaclient.service.user

import com.netflix.mediaclient.android.app.Status

class LoginCompleteAdapter(
    private val callback: GameUserManager.Callback?
) : StatusCallbackBase() {

    override fun onLoginComplete(
        status: Status,
        userId: String?,
        name: String?
    ) {
        // The callback is force-unwrapped, so a null callback throws NullPointerException here
        // instead of the event being dropped.
        callback!!.onLoginComplete(status, userId, name)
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
