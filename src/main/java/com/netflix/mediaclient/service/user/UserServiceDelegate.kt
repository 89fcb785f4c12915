package com.netflix.mediaclient.service.user

import app.agent.ProfileAgent

class UserServiceDelegate (
    @JvmField val profileAgent: ProfileAgent
) : UserProfileState {

    @JvmField
    var initialized = false

    /** Whether the profiles gate was shown already in this run of the app. */
    @JvmField
    var profilesGateShown = false
}
