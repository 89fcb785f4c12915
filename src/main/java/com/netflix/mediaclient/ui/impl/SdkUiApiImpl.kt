package com.netflix.mediaclient.ui.impl

import android.app.Activity
import android.content.Context
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.ui.NetflixActivityResult
import com.netflix.mediaclient.ui.NetflixActivityResultHolder
import com.netflix.mediaclient.ui.NetflixActivitySessionKeyGenerator
import com.netflix.mediaclient.ui.api.ProfileGateReason
import com.netflix.mediaclient.ui.api.SdkUiApi
import com.netflix.mediaclient.ui.auth.SdkAuthActivity
import com.netflix.mediaclient.ui.errors.SdkErrorActivity
import com.netflix.mediaclient.ui.menu.MenuActivity
import com.netflix.mediaclient.ui.menu.MenuSettingType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.activity.AgentRegistry as CommonStatus

/**
 * Starts the SDK's screens from the app's context (sign-in, profiles gate, menu, error screens),
 * each under a session key of its own, and waits until the screen reports the end of its flow.
 */
class SdkUiApiImpl(context: Context) : SdkUiApi {
    private val context: Context = context.applicationContext

    override suspend fun completeLoginPasswordUIFlow() {
        runFlow(SdkAuthActivity::class.java.simpleName) { key ->
            SdkAuthActivity.startSdkAuthActivity(context, key)
        }
    }

    override suspend fun completeShowProfileGateFlow(reason: ProfileGateReason) {
        runFlow(SdkAuthActivity::class.java.simpleName) { key ->
            SdkAuthActivity.startSdkAuthActivityForProfileGate(context, reason, key)
        }
    }

    override suspend fun completeShowHomeMenuFlow(activity: Activity?, type: MenuSettingType) {
        runFlow(MenuActivity::class.java.simpleName) { key ->
            MenuActivity.startMenuActivity(activity ?: context, type, key)
        }
    }

    override suspend fun completeCheckPlayerAccessErrorFlow(status: Status) {
        showError(status)
    }

    override suspend fun completeOnAppUpdateRequiredFlow() {
        showError(CommonStatus.GAME_UPDATE_REQUIRED)
    }

    override suspend fun completeOnGameLimitExceededFlow(status: Status) {
        showError(status)
    }

    override suspend fun completeErrorActivityForStatusFlow(status: Status) {
        showError(status)
    }

    private suspend fun showError(status: Status) {
        runFlow(SdkErrorActivity::class.java.simpleName) { key ->
            SdkErrorActivity.startSdkErrorActivity(context, status, key)
        }
    }

    /** Starts a screen under a new session key on the main thread and waits for the end of its flow. */
    private suspend fun runFlow(sessionName: String, start: (String) -> Unit): NetflixActivityResult {
        val sessionKey = NetflixActivitySessionKeyGenerator.generate(sessionName)
        val result = NetflixActivityResultHolder.expectResult(sessionKey)
        withContext(Dispatchers.Main) { start(sessionKey) }
        return result.await()
    }
}
