package platform

import agent.AgentRegistry
import agent.BaseAgent
import app.auth.gate.GamingSessionTracker
import app.session.AutoHandleManager
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.ui.identity.IdentityViewModel
import com.netflix.nfgsdk.internal.PlatformClientContext
import kotlinx.coroutines.launch
import app.activity.AgentRegistry as StatusCodes

/**
 * The agent of the player's identity: once the user agent and the game-play session are there, it
 * creates the manager of the auto-generated handles and starts it on them.
 */
class IdentityAgentImpl(context: PlatformClientContext, dependencies: List<String>) :
    BaseAgent(context, dependencies), IdentityAgent {

    override var autoHandleManager: AutoHandleManager? = null
        private set

    // The name that the identity screen's repository looks this agent up by.
    override fun getAgentName(): String = IdentityViewModel.decodeString("")

    override fun initialize() {
        val registry = getProvider() as AgentRegistry
        val userAgent = registry.findAgent(UserAgent::class.java) as UserAgent?
        val tracker = registry.findAgent(GamingSessionTracker::class.java) as GamingSessionTracker?
        if (userAgent == null || tracker == null) {
            initCompleted(StatusCodes.failure)
            return
        }
        val manager = AutoHandleManager(appContext)
        launch {
            manager.initialize(userAgent, tracker)
            autoHandleManager = manager
            initCompleted(StatusCodes.OK)
        }
    }
}
