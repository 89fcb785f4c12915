/*
 * Starts a profile selection by waiting for the GameUserManager agent through
 * NetflixPlatformProvider. It gives the agent a listener that performs the selection, and the
 * outcome arrives later through onResponse rather than as a return value.
 */
package com.netflix.mediaclient.ui.profiles_gate.pin

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.GameUserManager
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

class ProfilePinRepository : IProfilePinRepository {
    override fun selectProfile(profileGuid: String?, pin: String, onResponse: (Status, UserProfile?) -> Unit) {
        // Each call registers a new listener, so repeated calls issue repeated selection requests.
        NetflixPlatformProvider.registerAgentReadyListener(
            GameUserManager::class.java,
            ProfilePinSelectProfileListener(profileGuid, pin, onResponse)
        )
    }

    companion object {
        const val TAG = "ProfilePinRepository"
    }

}
