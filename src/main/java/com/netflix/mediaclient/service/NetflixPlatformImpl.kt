package com.netflix.mediaclient.service

import agent.AchievementAgent
import agent.AgentProvider
import agent.AgentRegistry
import agent.AgentStatusHandler
import agent.PlatformListener
import agent.PlatformAgent
import agent.RetryReceiver
import agent.StatusCallback
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import app.agent.UserSessionAgent
import app.agent2.LoggerBootstrap
import app.agent2.ScheduledAgent
import app.auth.gate.GamingSessionTracker
import app.context.MslSessionAgent
import app.drm.ErrorReporter
import app.net.DrmDeviceAuthAgent
import app.netflix.volley.VolleyNetworkAgent
import android.os.Looper
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.GameUserManagerAgent
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserAgentImpl
import com.netflix.nfgsdk.internal.GameAppContext
import com.netflix.nfgsdk.internal.PlatformClientContext
import dispatch.ContextDispatcherConfig
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import platform.IdentityAgentImpl
import security.tracking.EventLogger

/**
 * The platform: it creates its agents on the game app's context, registers them in its
 * [AgentRegistry], and starts first those that depend on no other; [AgentStatusHandler] starts the
 * others as their dependencies become ready and reports the end of the start to [onInitComplete].
 */
class NetflixPlatformImpl @JvmOverloads constructor(
    val gameAppContext: GameAppContext,
    createAgents: (PlatformClientContext) -> List<Agent> = { context -> defaultAgents(context) },
) : NetflixPlatform {
    val clientContext: PlatformClientContext = PlatformClientContext(gameAppContext.getContext())
    val agentGraph: AgentGraph = AgentGraph(createAgents(clientContext))
    private val registry: AgentRegistry = AgentRegistry(clientContext, agentGraph.agentList)
    private val listeners: MutableList<PlatformListener> = CopyOnWriteArrayList()
    val handler: Handler = Handler(Looper.getMainLooper())

    /** Tells the listeners again how the start ended, for those that wait on a retry. */
    val retryRunnable: Runnable = Runnable { notifyListeners() }

    var initStartTime: Long = 0L
        private set

    @Volatile
    private var initStatus: Status? = null

    /** Starts the agents; the listeners hear how the start ends. */
    fun start() {
        initStartTime = System.currentTimeMillis()
        val appContext = gameAppContext.getContext()
        val retryFilter = IntentFilter(StatusCallback.decodeString(""))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appContext.registerReceiver(RetryReceiver(this), retryFilter, Context.RECEIVER_EXPORTED)
        } else {
            appContext.registerReceiver(RetryReceiver(this), retryFilter)
        }
        val statusHandler = AgentStatusHandler(this)
        registry.statusHandler = statusHandler
        for (agent in agentGraph.agentList) {
            agent.setProvider(registry)
        }
        val roots = agentGraph.agentList.filter { it.dependencies.isEmpty() }
        if (agentGraph.agentList.isEmpty()) {
            onInitComplete(app.activity.AgentRegistry.success, null)
        }
        for (agent in roots) {
            agent.start(statusHandler)
        }
    }

    /** The start has ended, with [status]; [agent] is the one that failed, if one did. */
    @Suppress("UNUSED_PARAMETER")
    fun onInitComplete(status: Status, agent: Agent?) {
        initStatus = status
        notifyListeners()
    }

    private fun notifyListeners() {
        for (listener in listeners) {
            notify(listener)
        }
    }

    private fun notify(listener: PlatformListener) {
        val status = initStatus ?: return
        if (status.isSuccess()) {
            val userAgent = registry.findAgent(UserAgent::class.java) as UserAgent?
            if (userAgent != null) {
                listener.onUserAgentReady(userAgent)
            }
        } else {
            listener.onError(status)
        }
    }

    override fun agentProvider(): AgentProvider = registry

    override fun getAgentRegistry(): AgentRegistry = registry

    override fun isReady(): Boolean = initStatus?.isSuccess() == true

    override fun registerListener(listener: PlatformListener) {
        listeners.add(listener)
        if (initStatus != null) {
            handler.post { notify(listener) }
        }
    }

    override fun removeListener(listener: PlatformListener) {
        listeners.remove(listener)
    }

    companion object {
        /**
         * The agents of the SDK, each on the platform's client context; each names the agents whose
         * readiness its start needs.
         */
        @JvmStatic
        fun defaultAgents(context: PlatformClientContext): List<Agent> {
            val errorReporter = ErrorReporter(context.getContext(), EventLogger())
            val logging = ScheduledAgent(context, LoggerBootstrap.startLogging(context.getContext()), emptyList())
            val deviceAuth = DrmDeviceAuthAgent(context, emptyList(), errorReporter, Dispatchers.IO)
            // The MSL session is handed the user agent and the platform agent, but reads neither's state.
            val msl = MslSessionAgent(context, errorReporter, listOf(deviceAuth.getAgentName()))
            // Its start looks up the stored account in the MSL session's store.
            val user = UserAgentImpl(context, listOf(deviceAuth.getAgentName(), msl.getAgentName()))
            val afterUser = listOf(user.getAgentName())
            val network = VolleyNetworkAgent(
                context,
                listOf(msl.getAgentName(), deviceAuth.getAgentName(), user.getAgentName()),
                ContextDispatcherConfig(context.getContext()),
            )
            // Its start fetches the configuration through the network agent's GraphQL repository.
            val platform = PlatformAgent(context, listOf(network.getAgentName()))
            val gamingSession = GamingSessionTracker(context)
            return listOf(
                logging, platform, deviceAuth, user, msl, network,
                UserSessionAgent(context, afterUser, Dispatchers.IO, Dispatchers.Default),
                gamingSession,
                AchievementAgent(context, afterUser),
                GameUserManagerAgent(context, afterUser),
                IdentityAgentImpl(context, listOf(user.getAgentName(), gamingSession.getAgentName())),
            )
        }
    }
}
