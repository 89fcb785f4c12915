/*
 * Builds platforms from small test agents and checks how they are started and reported. Each agent
 * has a name, a list of dependency names and a fixed status. Its initialize appends its name to
 * the shared started list, under a lock, and completes with that status. Tests start the platform
 * and idle the main looper until the expected state is reached. They then check the start order,
 * readiness, lookup through the registry, and what agent and platform listeners hear. The slow
 * agent blocks its start on a latch until the test releases it. This shows that starts run off the
 * test thread, while status handling runs on the main looper.
 */
package com.netflix.mediaclient.service

import agent.BaseAgent
import agent.PendingListenerRegistrar
import agent.PlatformListener
import org.robolectric.RuntimeEnvironment
import app.activity.AgentRegistry
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.GameAppContext
import com.netflix.nfgsdk.internal.PlatformClientContext
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import support.hearing
import support.heardOf
import support.idleMainLooperUntil

/** The platform starts its agents in dependency order and lets every part find them. */
@RunWith(RobolectricTestRunner::class)
class NetflixPlatformTest {
    /** Records the order in which the agents of a test start. */
    private val started = mutableListOf<String>()

    /**
     * Inner, so that every agent writes to this test's started list; open, so that subclasses can
     * change the status or delay the start.
     */
    open inner class NamedAgent(context: PlatformClientContext, private val name: String, dependencies: List<String>) :
        BaseAgent(context, dependencies) {
        // Read when initialize runs, after construction, so a subclass's override is already set.
        open val result: Status = AgentRegistry.OK
        override fun getAgentName(): String = name
        override fun initialize() {
            synchronized(started) { started.add(name) }
            initCompleted(result)
        }
    }

    inner class NetworkAgent(context: PlatformClientContext) : NamedAgent(context, "network", emptyList())
    inner class SessionAgent(context: PlatformClientContext) : NamedAgent(context, "session", listOf("network"))
    /**
     * Depends on network and fails once it starts.
     */
    inner class BrokenAgent(context: PlatformClientContext) : NamedAgent(context, "broken", listOf("network")) {
        override val result: Status = AgentRegistry.failure
    }

    /** An agent with no dependency that is ready only once [released] is counted down. */
    inner class SlowAgent(context: PlatformClientContext) : NamedAgent(context, "slow", emptyList()) {
        val released = CountDownLatch(1)
        /**
         * Blocks the thread that runs this start until the test counts the latch down. It then
         * records the name and completes with OK.
         */
        override fun initialize() {
            released.await()
            super.initialize()
        }
    }
    /**
     * Has no dependency, so it can fail as soon as the platform starts.
     */
    inner class FailingRootAgent(context: PlatformClientContext) : NamedAgent(context, "failing", emptyList()) {
        override val result: Status = AgentRegistry.failure
    }
    inner class AfterSlowAgent(context: PlatformClientContext) : NamedAgent(context, "after slow", listOf("slow"))

    /**
     * Each factory receives the platform's context. The list keeps the given order, which is not
     * the start order: session is listed before network but starts after it.
     */
    private fun platformOf(vararg agents: (PlatformClientContext) -> Agent) =
        NetflixPlatformImpl(GameAppContext.from(RuntimeEnvironment.getApplication())) { context ->
            agents.map { it(context) }
        }

    @Test
    fun everyAgentIsStartedAfterItsDependenciesAndFound() {
        val platform = platformOf(::SessionAgent, ::NetworkAgent)
        platform.start()
        idleMainLooperUntil { platform.isReady() }

        assertTrue(platform.isReady())
        assertEquals(listOf("network", "session"), started)
        val registry = platform.getAgentRegistry()
        for (agent in platform.agentGraph.agentList) {
            assertTrue(agent.isReady())
            // Lookup by the agent's class returns the very instance the platform built.
            assertSame(agent, registry.findAgent(agent.javaClass))
        }
    }

    @Test
    fun anAgentWhoseStartFailsIsReportedFailedToItsListener() {
        val platform = platformOf(::NetworkAgent, ::BrokenAgent)
        val heard = heardOf(platform.agentGraph.agentList.first { it is BrokenAgent })
        val errors = mutableListOf<Status>()
        platform.registerListener(object : PlatformListener {
            override fun onUserAgentReady(userAgent: UserAgent) {}
            override fun onError(status: Status) { errors.add(status) }
        })
        platform.start()
        idleMainLooperUntil { heard.isNotEmpty() && errors.isNotEmpty() }

        assertEquals(listOf("failed"), heard)
        // One failed agent keeps the platform from being ready and yields exactly one platform
        // error.
        assertFalse(platform.isReady())
        assertEquals(1, errors.size)
    }

    @Test
    fun aListenerThatRegistersWhileTheStartEndsHearsItOnce() {
        val platform = platformOf(::FailingRootAgent)
        val failing = platform.agentGraph.agentList.single() as FailingRootAgent
        platform.start()
        // The agent's status is handed to the main thread; the listener registers before it is handled.
        while (!failing.isFailed()) Thread.sleep(10)
        // The main looper is not idled during the wait, so the posted status stays unhandled while
        // the listener registers.
        Thread.sleep(100)
        val errors = mutableListOf<Status>()
        platform.registerListener(object : PlatformListener {
            override fun onUserAgentReady(userAgent: UserAgent) {}
            override fun onError(status: Status) { errors.add(status) }
        })
        // Idling handles the posted status; the listener must hear it once, not once for the
        // posted status and once more for registering.
        idleMainLooperUntil { errors.isNotEmpty() }

        assertEquals(1, errors.size)
    }

    @Test
    fun aListenerWhoseRegistrationLandsAfterTheStartFailedHearsTheFailure() {
        val platform = platformOf(::FailingRootAgent)
        val failing = platform.agentGraph.agentList.single() as FailingRootAgent
        platform.start()
        while (!failing.isFailed()) Thread.sleep(10)
        val heard = mutableListOf<String>()
        // What addListener hands to a background task when the agent's start hadn't ended yet.
        runBlocking { PendingListenerRegistrar(failing, hearing(heard)).invoke(this) }

        assertEquals(listOf("failed"), heard)
    }

    @Test
    fun anAgentStartedAfterAnotherFailedFailsWithoutItsDependenciesAndIsNotStartedAgain() {
        val platform = platformOf(::FailingRootAgent, ::SlowAgent, ::AfterSlowAgent)
        val slow = platform.agentGraph.agentList.first { it is SlowAgent } as SlowAgent
        val after = platform.agentGraph.agentList.first { it is AfterSlowAgent }
        val heard = heardOf(after)
        // A second start of an agent throws on the main thread, where the statuses are handled.
        val thrown = CopyOnWriteArrayList<Throwable>()
        // The test thread runs the main looper here, so its uncaught handler is replaced to
        // collect errors and restored afterwards.
        val mainThread = Thread.currentThread()
        val handler = mainThread.uncaughtExceptionHandler
        mainThread.setUncaughtExceptionHandler { _, e -> thrown.add(e) }
        platform.start()
        // The failure starts the agents left, this one before its dependency is ready: it fails.
        idleMainLooperUntil { heard.isNotEmpty() }
        assertEquals(listOf("failed"), heard)

        // Its dependency then gets ready: it is not started a second time.
        slow.released.countDown()
        idleMainLooperUntil { slow.isReady() }
        // Gives the released start time to finish and post its status. The helper, called with a
        // condition that already holds, covers that status.
        Thread.sleep(200)
        idleMainLooperUntil { true }
        mainThread.uncaughtExceptionHandler = handler
        // No second start of the dependent agent threw.
        assertEquals(emptyList<Throwable>(), thrown)
        assertFalse(after.isReady())
        // Sorted, because failing and slow have no dependency and may start in either order. The
        // dependent agent never ran its initialize.
        assertEquals(listOf("failing", "slow"), started.sorted())
    }
}
