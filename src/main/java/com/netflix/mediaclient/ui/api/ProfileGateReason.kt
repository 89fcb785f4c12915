package com.netflix.mediaclient.ui.api

/** Why the profiles gate is shown to the player. */
enum class ProfileGateReason {
    checkAccessProfileReselectionRequired,
    currentProfileDeletedElsewhere,
    currentProfileIncomplete,
    ssoTokenSignIn,
    unknown,
}
