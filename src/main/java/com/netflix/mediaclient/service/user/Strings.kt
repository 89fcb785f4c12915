package com.netflix.mediaclient.service.user

import agent.AgentRegistry
import agent.BaseAgent
import android.content.Context
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.deviceauth.DeviceAuthAgent

/**
 * Keeps the single sign-on token that this app shares with the other games of the device: [a] reads
 * the shared store and, through [SsoStoreCallback], exchanges a token found there for a fresh one or
 * asks the service for a new one; [handleResult] takes the token that came back and hands it to the
 * device-auth agent, which writes it to the shared store.
 */
class Strings(@JvmField val context: Context, @JvmField val agent: BaseAgent) {
    @JvmField
    val logLabel: String = context.packageName

    /** The token this app got last, or null after a sign-out. */
    @Volatile
    var currentUserId: String? = null
        private set

    fun updateUser(token: String?) {
        currentUserId = token
    }

    /** Starts the refresh of the shared token. */
    fun a() {
        val registry = agent.getProvider() as AgentRegistry
        registry.ngpStoreApi.readSsoStore(SsoStoreCallback(this, System.currentTimeMillis()))
    }

    fun handleResult(token: String?) {
        updateUser(token)
        if (token == null) {
            return
        }
        val deviceAuthAgent = agent.getProvider().findAgent(DeviceAuthAgent::class.java) as DeviceAuthAgent?
        if (deviceAuthAgent == null) {
            Log.warn(UserAgentStatusCallback.decode(""), logLabel)
            return
        }
        deviceAuthAgent.storeSsoToken(token)
    }
}
