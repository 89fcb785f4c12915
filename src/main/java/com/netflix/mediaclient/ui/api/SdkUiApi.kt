package com.netflix.mediaclient.ui.api

import android.app.Activity
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.ui.menu.MenuSettingType

/**
 * The flows of the SDK's own screens that the platform starts: each shows its screen and returns
 * when the screen has ended its flow.
 */
interface SdkUiApi {
    /** Sign-in with e-mail and password. */
    suspend fun completeLoginPasswordUIFlow()

    /** The profiles gate, shown for [reason]. */
    suspend fun completeShowProfileGateFlow(reason: ProfileGateReason)

    /** The menu with the discovery landing of [type], over [activity] when one is given. */
    suspend fun completeShowHomeMenuFlow(activity: Activity?, type: MenuSettingType)

    /** The error screen for a failed check of the player's access. */
    suspend fun completeCheckPlayerAccessErrorFlow(status: Status)

    /** The error screen that asks for an update of the game. */
    suspend fun completeOnAppUpdateRequiredFlow()

    /** The error screen for a game that the account may not play more of. */
    suspend fun completeOnGameLimitExceededFlow(status: Status)

    /** The error screen for [status]. */
    suspend fun completeErrorActivityForStatusFlow(status: Status)
}
