/*
 * Tests that the SDK's own agents, started by NetflixPlatformImpl, either announce ready or fail
 * depending on which other agents they are given. Each test uses platformOf to build a platform
 * from agent factories, then uses agent<T>() to pick agents out of its graph by type. Before
 * start, it hooks heardOf onto an agent's announcements and errorsOf onto the platform's errors,
 * then idles the main looper until the expected outcome shows. AnsweringNetworkAgent answers
 * GraphQL requests with a fixed body and keeps every other request. User is a proxied user agent
 * that depends on "device auth", which no test supplies.
 */
package com.netflix.mediaclient.service

import agent.BaseAgent
import agent.PlatformAgent
import agent.PlatformListener
import app.activity.AgentRegistry
import app.agent.ConfigCache
import app.agent.UserSessionAgent
import app.agent2.LoggerBootstrap
import app.agent2.ScheduledAgent
import app.auth.gate.AuthStatusListener
import app.auth.gate.GamingSessionTracker
import app.errors.AuthResult
import app.msl.session.HttpResult
import app.netflix.volley.EventService
import app.netflix.volley.NetworkAgent
import client.GraphQLResponseHandler
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.game.GameplayStart
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.logging.client.volley.LoggingEventsCLv2HttpsRequest
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserStatusListener
import com.netflix.mediaclient.servicemgr.NetflixDataRequest
import com.netflix.nfgsdk.internal.GameAppContext
import com.netflix.nfgsdk.internal.PlatformClientContext
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository
import com.netflix.nfgsdk.internal.graphql.impl.request.NetflixApolloMslVolleyRequest
import graphql.GraphQLRequestFactory
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import network.graphql.GraphQlRepositoryImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import support.heardOf
import support.idleMainLooperUntil

/**
 * The SDK's own agents, started as the platform starts them, each reach their ready state on good
 * input and fail where their start has no footing. Every hidden agent name is "" here, so each
 * platform holds at most one such agent in its registry (the last of its list).
 */
@RunWith(RobolectricTestRunner::class)
class PlatformAgentsReadyTest {
    /**
     * A getter, so each use reads the application of the running test rather than one captured
     * when the class was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Plays the network agent: hands out a repository whose requests it answers with [body], and keeps the other requests. */
    class AnsweringNetworkAgent(context: PlatformClientContext, private val body: String) :
        BaseAgent(context, emptyList()), EventService, NetworkAgent {
        // Operation name of each GraphQL request, in arrival order; tests count these to learn how
        // many GraphQL requests went out. A copy-on-write list, so the test thread can read it
        // while dispatches append.
        val operations = CopyOnWriteArrayList<String>()
        // Requests that are not GraphQL, such as logging uploads, kept unanswered for inspection;
        // a null request is dropped.
        val otherRequests = CopyOnWriteArrayList<NetflixDataRequest>()

        override fun getAgentName(): String = "network"
        // Completes at once with OK, so agents listing "network" as a dependency can go on with
        // their own start.
        override fun initialize() = initCompleted(AgentRegistry.OK)

        // Built once, on first use; this agent is handed to the request factory.
        override val graphQLRepository: GraphQLRepository by lazy {
            GraphQlRepositoryImpl(GraphQLResponseHandler(GraphQLRequestFactory("http://localhost/graphql", this)))
        }

        // Returns true for every request, null included. A GraphQL request is answered before this
        // method returns, so its callers see the result on the dispatching thread.
        override fun dispatchRequest(netflixRequest: NetflixDataRequest?): Boolean {
            if (netflixRequest is NetflixApolloMslVolleyRequest) {
                operations.add(netflixRequest.getOperationName())
                // A status-200 result with an empty URL and no headers, whose body is the
                // configured string.
                netflixRequest.parseResponse(HttpResult("", emptyMap(), 200, body.toByteArray()))
            } else if (netflixRequest != null) {
                otherRequests.add(netflixRequest)
            }
            return true
        }
    }

    /** Plays a user agent (named "", as the real one) that waits on an agent that never comes; it keeps the listeners it is given. */
    private class User {
        /**
         * Filled by the proxy's addListener; a test checks that the session agent registers
         * exactly one.
         */
        val listeners = CopyOnWriteArrayList<UserStatusListener>()
        /**
         * Methods it doesn't name get false, 0, 0L or null by return type: a proxy returning null
         * for a primitive return type throws NullPointerException.
         */
        val agent: UserAgent = Proxy.newProxyInstance(UserAgent::class.java.classLoader, arrayOf(UserAgent::class.java)) { proxy, method, args ->
            when (method.name) {
                "getAgentName" -> ""
                "getDependencies" -> listOf("device auth")
                "getCurrentProfileGuid" -> "profile-1"
                "addListener" -> { (args[0] as? UserStatusListener)?.let { listeners.add(it) }; null }
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args[0]
                "toString" -> "user"
                else -> when (method.returnType) {
                    java.lang.Boolean.TYPE -> false
                    Integer.TYPE -> 0
                    java.lang.Long.TYPE -> 0L
                    else -> null
                }
            }
        } as UserAgent
    }

    /**
     * Each lambda builds one agent from the platform's context; the agents keep the order given,
     * which decides which agent with the "" name the registry holds.
     */
    private fun platformOf(vararg agents: (PlatformClientContext) -> Agent) =
        NetflixPlatformImpl(GameAppContext.from(app)) { context -> agents.map { it(context) } }

    /**
     * First agent of type T in the graph; throws NoSuchElementException when the platform has
     * none.
     */
    private inline fun <reified T> NetflixPlatformImpl.agent(): T = agentGraph.agentList.first { it is T } as T

    /**
     * Must be called before start, or errors raised during start are missed; user-ready events are
     * ignored.
     */
    private fun errorsOf(platform: NetflixPlatformImpl): MutableList<Status> {
        val errors = CopyOnWriteArrayList<Status>()
        platform.registerListener(object : PlatformListener {
            override fun onUserAgentReady(userAgent: UserAgent) {}
            override fun onError(status: Status) { errors.add(status) }
        })
        return errors
    }

    @Test
    fun platformAgentFetchesTheConfigThroughTheNetworkAgentAndFailsWithoutOne() {
        // Without a network agent there is no repository to fetch through; the session tracker
        // (which needs no other agent) still starts, but has no user to ask for a token.
        val bad = platformOf({ PlatformAgent(it, emptyList()) }, ::GamingSessionTracker)
        val badHeard = heardOf(bad.agent<PlatformAgent>())
        val errors = errorsOf(bad)
        val tracker = bad.agent<GamingSessionTracker>()
        bad.start()
        // All three must hold: the platform agent announced, one platform error arrived, and the
        // tracker finished its own start.
        idleMainLooperUntil { badHeard.isNotEmpty() && errors.isNotEmpty() && tracker.isReady() }

        assertEquals(listOf("failed"), badHeard)
        assertFalse(bad.isReady())
        assertEquals(1, errors.size)
        // No user agent in this platform, so the tracker starts without a game-play session.
        assertNull(tracker.gamePlaySession)
        val statuses = mutableListOf<Status>()
        tracker.fetchAccessToken(object : AuthStatusListener {
            override fun onStatus(status: Status) { statuses.add(status) }
            override fun onResult(result: AuthResult) {}
        })
        // With no session, the token request is answered by the single status AGENT_NOT_READY and
        // no result.
        assertEquals(listOf<Status>(AgentRegistry.AGENT_NOT_READY), statuses)

        // As the platform's own agents are wired: it starts once the network agent is ready.
        val good = platformOf({ PlatformAgent(it, listOf("network")) }, { AnsweringNetworkAgent(it, """{"data":{"":{}}}""") })
        val heard = heardOf(good.agent<PlatformAgent>())
        good.start()
        idleMainLooperUntil { good.isReady() }

        assertTrue(good.isReady())
        assertEquals(listOf("ready"), heard)
        // Exactly one GraphQL request: the config fetch.
        assertEquals(1, good.agent<AnsweringNetworkAgent>().operations.size)
    }

    @Test
    fun userSessionAgentListensToTheUserAgentAndLoadsTheKeptConfigAndFailsWithoutAUserAgent() {
        // Saved before start, so the session agent's start loads this kept config instead of the
        // default.
        ConfigCache(app).saveConfig(ConfigCache.DEFAULT_CONFIG.copy(isPlayerAttributionEnabled = true))
        val user = User()
        // The proxied user agent never becomes ready (its "device auth" dependency is absent), yet
        // the session agent still reaches ready.
        val good = platformOf({ UserSessionAgent(it, emptyList(), Dispatchers.IO, Dispatchers.Default) }, { user.agent })
        val session = good.agent<UserSessionAgent>()
        val heard = heardOf(session)
        good.start()
        // Reading the config may throw until it is loaded, so runCatching turns that into null and
        // the wait goes on.
        idleMainLooperUntil { heard.isNotEmpty() && runCatching { session.configCache.value.config.isPlayerAttributionEnabled }.getOrNull() != null }

        assertEquals(listOf("ready"), heard)
        assertEquals(1, user.listeners.size)
        // The start takes what the kept configuration says about player attribution.
        assertTrue(session.configCache.value.config.isPlayerAttributionEnabled!!)

        // No user agent at all, so the session agent's start fails.
        val bad = platformOf({ UserSessionAgent(it, emptyList(), Dispatchers.IO, Dispatchers.Default) })
        val badHeard = heardOf(bad.agent<UserSessionAgent>())
        bad.start()
        idleMainLooperUntil { badHeard.isNotEmpty() }

        assertEquals(listOf("failed"), badHeard)
    }

    @Test
    fun loggingAgentSendsTheLoggedEventsThroughTheNetworkAgentAndTheTrackerTakesTheUsersSession() {
        val user = User()
        val platform = platformOf(
            { ScheduledAgent(it, LoggerBootstrap.startLogging(it.getContext()), emptyList()) },
            { user.agent },
            { AnsweringNetworkAgent(it, "{}") },
            ::GamingSessionTracker,
        )
        val logging = platform.agent<ScheduledAgent>()
        val network = platform.agent<AnsweringNetworkAgent>()
        val tracker = platform.agent<GamingSessionTracker>()
        val heard = heardOf(logging)
        platform.start()
        try {
            idleMainLooperUntil { heard.isNotEmpty() && tracker.isReady() }
            assertEquals(listOf("ready"), heard)
            // The session tracker starts the game-play session of the user agent it finds.
            assertSame(user.agent, tracker.gamePlaySession!!.profileStore)

            Logger.logEvent(GameplayStart("session-1"))
            // Forces the queued event out now instead of waiting for the schedule.
            logging.flushLogs()
            idleMainLooperUntil { network.otherRequests.isNotEmpty() }

            // The only non-GraphQL request is the logging upload; its profile guid is the
            // "profile-1" that the proxy returns.
            val request = network.otherRequests.single() as LoggingEventsCLv2HttpsRequest
            assertEquals("profile-1", request.profileGuid)
            assertTrue(request.getContent().contains("session-1"))
        } finally {
            // The Logger's event sender is process-wide, so it is cleared, and the logging
            // executor is stopped, so that later tests don't send through this platform.
            Logger.setEventSender(null)
            logging.executor.shutdownNow()
        }
    }
}
