/*
 * Reacts to the results of a headless login or logout. After login it picks the first profile that
 * is not a kids profile and selects it on the user agent. Logout, profile change and refresh
 * results are only logged.
 */
package com.netflix.mediaclient.service.user

import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.Status

class AuthBroadcastCallback(private val userAgent: UserAgentImpl) : UserAgentCallback {

    override fun onLoginComplete(status: Status, oldProfileId: String?, newProfileId: String?) {
        Log.debug(logTag, loginDoneMessage)
        // Kids profiles are skipped. If the agent holds no profile list, profile is null and
        // selectProfile gets a null guid.
        val profile = userAgent.allProfiles?.first { !it.isKidsProfile }
        userAgent.selectProfile(profile?.profileGuid, null, null)
    }

    override fun onLogoutComplete(status: Status, message: String?) {
        Log.debug(logTag, logoutDoneMessage)
    }

    override fun onProfileChangeComplete(
        status: Status,
        oldProfileId: String?,
        newProfileId: String?,
        localizedMessage: String?,
    ) {
        Log.debug(logTag, profileChangeMessage)
    }

    fun onRefreshProfilesComplete(status: Status) {
        Log.debug(logTag, refreshDoneMessage)
    }

    private val logoutDoneMessage by lazy {
        StringDecoder3.decode("")
    }
    private val refreshDoneMessage by lazy {
        StringDecoder3.decode("")
    }
    private val loginDoneMessage by lazy {
        StringDecoder3.decode("")
    }
    private val logTag by lazy {
        StringDecoder3.decode("")
    }
    private val profileChangeMessage by lazy {
        StringDecoder3.decode("")
    }
}
