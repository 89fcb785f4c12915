package app.auth.gate

import agent.BaseAgent
import app.activity.AgentRegistry
import app.graphql.AccessCheckMutation
import com.apollographql.apollo3.exception.ApolloException
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.ui.UiVisibilityManager
import com.netflix.nfgsdk.internal.PlatformClientContext
import kotlinx.coroutines.launch
import agent.AgentRegistry as Agents

/**
 * The agent that the SDK's APIs ask for the current game-play session, the one that the events
 * they log are filed under. It also holds the gate: the handler of the access checks
 * ([tokenFetcher]) and the game-play session that the SDK's screens start ([gamePlaySession]).
 * It needs no other agent and is ready as soon as it starts.
 */
class GamingSessionTracker(clientContext: PlatformClientContext) :
    BaseAgent(clientContext, emptyList()),
    EventContext {

    // The access checks' handler and the stores it keeps the tokens in; made on start.
    var tokenFetcher: AuthCheckHandlerFactory? = null

    // The game-play session; made on start.
    var gamePlaySession: SessionTracker? = null

    override fun getAgentName(): String = javaClass.simpleName

    override fun initialize() {
        val factory = AuthCheckHandlerFactory(
            getProvider(),
            clientContext,
            ContextHolder(appContext),
            this,
            ContextHolder(appContext),
        )
        tokenFetcher = factory
        val userAgent = factory.handler.userAgent
        if (userAgent != null) {
            val session = SessionTracker(appContext, userAgent, this)
            gamePlaySession = session
            UiVisibilityManager.registerUiVisibilityChangeListener(UiVisibilityListener(session))
        }
        initCompleted(AgentRegistry.OK)
    }

    // The id of the game-play session that the platform runs.
    override fun getCurrentSessionId(): String = NetflixPlatformProvider.gamePlaySessionId

    fun currentSessionId(): String = getCurrentSessionId()

    /**
     * Asks the server for the player's access token and tells [listener] how it went, after the
     * gate's handler has kept the token (and acted on a refusal).
     */
    fun fetchAccessToken(listener: AuthStatusListener) {
        val handler = tokenFetcher?.handler
        val delegate: AuthStatusListener = if (handler != null) LoggingAuthListener(listener, handler) else listener
        val userAgent = handler?.userAgent
            ?: (getAgentProvider() as Agents).findAgent(UserAgent::class.java) as UserAgent?
        if (userAgent == null) {
            delegate.onStatus(AgentRegistry.AGENT_NOT_READY)
            return
        }
        launch {
            val answer = try {
                userAgent.graphQLRepository.mutate(AccessCheckMutation()).dataAssertNoErrors
            } catch (e: ApolloNetworkException) {
                delegate.onStatus(AgentRegistry.NETWORK_ERROR)
                return@launch
            } catch (e: ApolloException) {
                delegate.onStatus(AgentRegistry.failure)
                return@launch
            }
            // Neither a token nor a refusal: the server has no token for this player.
            if (answer.accessToken.isNullOrBlank() && answer.reasonInfo == null && answer.actionInfo == null) {
                delegate.onStatus(AgentRegistry.NO_GAMER_TOKEN)
            } else {
                delegate.onResult(answer)
            }
        }
    }

    companion object {
        @JvmStatic
        fun xorDecode(s: String): String = s
    }
}
