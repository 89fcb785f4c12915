/*
 * Adapts a UserAgent profile-change completion to a GameUserManager callback, passing all four
 * values through unchanged and doing nothing when no callback was given.
 */
package com.netflix.mediaclient.service.user

import com.netflix.mediaclient.android.app.Status

class ProfileChangeForwarder(val callback: GameUserManager.Callback?) : StatusCallbackBase() {

    override fun onProfileChangeComplete(status: Status, userId: String?, name: String?, message: String?) {
        callback?.onProfileChangeComplete(status, userId, name, message)
    }
}
