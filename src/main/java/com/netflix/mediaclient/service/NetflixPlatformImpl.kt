package com.netflix.mediaclient.service

import agent.AgentProvider
import agent.AgentRegistry
import agent.AgentStatusHandler
import agent.PlatformListener
import android.os.Handler
import android.os.Looper
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.GameAppContext
import com.netflix.nfgsdk.internal.PlatformClientContext
import java.util.concurrent.CopyOnWriteArrayList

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
        handler.post { notify(listener) }
    }

    override fun removeListener(listener: PlatformListener) {
        listeners.remove(listener)
    }

    companion object {
        /** The agents of the SDK, each on the platform's client context. */
        @JvmStatic
        fun defaultAgents(context: PlatformClientContext): List<Agent> = listOf()
    }
}
