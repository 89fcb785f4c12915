package com.netflix.mediaclient.service

import com.netflix.nfgsdk.internal.GameAppContext
import java.util.UUID

/** Holds the one platform of the process, which the first game app context creates and starts. */
object NetflixPlatformProvider {
    @JvmStatic
    var netflixPlatform: NetflixPlatform? = null
        private set

    /** The id of the game's play session: one for the process. */
    @JvmStatic
    val gamePlaySessionId: String = UUID.randomUUID().toString()

    @JvmStatic
    @Synchronized
    fun getOrCreateNetflixPlatform(gameAppContext: GameAppContext): NetflixPlatform {
        return netflixPlatform ?: NetflixPlatformImpl(gameAppContext).also {
            netflixPlatform = it
            it.start()
        }
    }

    /**
     * The listener hears when the platform's agent of [agentClass] is ready, or that it failed;
     * it fails at once when there is no platform or no such agent.
     */
    @JvmStatic
    fun <T> registerAgentReadyListener(agentClass: Class<T>, listener: AgentReadyListener<T>) {
        val agent = netflixPlatform?.agentProvider()?.findAgent(agentClass)
        if (agent == null) {
            listener.onFailed()
            return
        }
        @Suppress("UNCHECKED_CAST")
        agent.addListener(listener as AgentReadyListener<Agent>)
    }
}
