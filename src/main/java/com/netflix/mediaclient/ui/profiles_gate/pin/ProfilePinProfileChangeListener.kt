/*
 * Turns GameUserManager's profile-change completion into the caller's result lambda. The lambda
 * receives the completion status together with whatever profile the manager reports as current
 * once the change has finished.
 */
package com.netflix.mediaclient.ui.profiles_gate.pin

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.GameUserManager
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

class ProfilePinProfileChangeListener(
    private val result: (Status, UserProfile?) -> Unit,
    private val gameProfileUserManager: GameUserManager
) : GameUserManager.CallbackAdapter() {

    override fun onProfileChangeComplete(
        status: Status,
        userId: String?,
        name: String?,
        localizedMessage: String?,
    ) {
        // The base adapter still runs before the result is forwarded.
        super.onProfileChangeComplete(status, userId, name, localizedMessage)
        result(status, gameProfileUserManager.currentProfile)
    }
}
