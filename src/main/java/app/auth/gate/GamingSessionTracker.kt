package app.auth.gate

import agent.BaseAgent
import app.activity.AgentRegistry
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.nfgsdk.internal.PlatformClientContext

/**
 * The agent that the SDK's APIs ask for the current game-play session, the one that the events
 * they log are filed under. It needs no other agent and is ready as soon as it starts.
 */
class GamingSessionTracker(clientContext: PlatformClientContext) :
    BaseAgent(clientContext, emptyList()),
    EventContext {

    override fun getAgentName(): String = javaClass.simpleName

    override fun initialize() {
        initCompleted(AgentRegistry.OK)
    }

    // The id of the game-play session that the platform runs.
    override fun getCurrentSessionId(): String = NetflixPlatformProvider.gamePlaySessionId

    fun currentSessionId(): String = getCurrentSessionId()

    companion object {
        @JvmStatic
        fun xorDecode(s: String): String = s
    }
}
