package com.netflix.mediaclient.service.user

import app.agent.ProfileAgent

class UserServiceDelegate (
    @JvmField val profileAgent: ProfileAgent
) : ProfileGate {

    @JvmField
    var initialized = false
}
