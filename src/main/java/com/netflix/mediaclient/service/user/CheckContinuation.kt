package com.netflix.mediaclient.service.user

/**
 * Why a profile is being made the current one; it decides whether the profile is unlocked at once
 * (a selection by the player, a forced restore, or a check of a profile that has no PIN) or stays locked.
 */
enum class CheckContinuation {
    STARTUP,
    DEFAULT,
    SELECTION,
    PIN_CHECK,
    FORCE,
}
