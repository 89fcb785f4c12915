/*
 * Runs the network agent against a local HTTP server whose first answer arrives later than the
 * request timeout, and checks that the same request arrives a second time. The service's base
 * address, a private static field, is read by reflection, pointed at the server for the test and
 * put back afterwards. The platform is built from a minimal account agent and the network agent.
 * The test thread keeps idling the main looper until two arrivals are recorded or 20 seconds pass.
 * Teardown then stops the agent's dispatcher threads and the server.
 */
package app.netflix.volley

import agent.BaseAgent
import app.activity.AgentRegistry
import app.context.AccountComponent
import app.net.ServiceUrlBuilder
import com.netflix.android.volley.toolbox.BasicNetwork
import com.netflix.mediaclient.service.NetflixPlatformImpl
import com.netflix.nfgsdk.internal.GameAppContext
import com.netflix.nfgsdk.internal.PlatformClientContext
import com.sun.net.httpserver.HttpServer
import android.os.Looper
import dispatch.ContextDispatcherConfig
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The network agent's plain requests go out with the retry policy that the agent gives them (a
 * 10-second timeout, one retry): the first request of its start, unanswered in time, is sent once more.
 */
@RunWith(RobolectricTestRunner::class)
class VolleyNetworkAgentRetryTest {
    /**
     * Port 0 lets the system pick a free loopback port, read back later from server.address.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val baseUrl = ServiceUrlBuilder::class.java.getDeclaredField("baseUrl").apply { isAccessible = true }
    /**
     * Saved so that stop can restore the static field for later tests.
     */
    private val hiddenBaseUrl = baseUrl.get(null)
    /**
     * Kept so that stop can quit its request queue's threads; it stays null if the test fails
     * before the agent is built.
     */
    private var network: VolleyNetworkAgent? = null

    /** Plays the session agent that the network agent listens to. */
    class Account(context: PlatformClientContext) : BaseAgent(context, emptyList()), AccountComponent {
        override fun getAgentName(): String = "account"
        /**
         * Completes at once with OK, so agents waiting on this one can start.
         */
        override fun initialize() = initCompleted(AgentRegistry.OK)
    }

    @After
    fun stop() {
        // Quits the cache dispatcher and every network dispatcher so that their threads don't
        // outlive the test.
        network?.requestQueue?.run { cacheDispatcher?.quit(); dispatchers.forEach { it?.quit() } }
        server.stop(0)
        baseUrl.set(null, hiddenBaseUrl)
        BasicNetwork.BASIC_NETWORK_ENABLED = false
    }

    @Test
    fun aRequestThatTimesOutIsRetriedOnce() {
        val arrivals = CopyOnWriteArrayList<Long>()
        // Without its own executor the server handles exchanges one at a time, so the retry would
        // wait behind the sleeping first handler.
        server.executor = Executors.newCachedThreadPool()
        server.createContext("/") { exchange ->
            arrivals.add(System.currentTimeMillis())
            // Only the first arrival sleeps: 11 seconds exceeds the 10-second timeout, so the
            // client gives up and resends, and the retry is answered at once.
            if (arrivals.size == 1) {
                Thread.sleep(11_000)
            }
            // A length of -1 sends the 200 status with no response body.
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        server.start()
        // The service's address is hidden (""): here it is the local server's.
        baseUrl.set(null, "http://localhost:${server.address.port}/")
        val app = RuntimeEnvironment.getApplication()
        val platform = NetflixPlatformImpl(GameAppContext.from(app)) {
            listOf(Account(it), VolleyNetworkAgent(it, emptyList(), ContextDispatcherConfig(app)))
        }
        network = platform.agentGraph.agentList.single { it is VolleyNetworkAgent } as VolleyNetworkAgent
        platform.start()

        // The 20-second deadline covers the 10-second timeout plus the retry. Idling the main
        // looper runs the platform's work posted to it.
        val end = System.currentTimeMillis() + 20_000
        while (arrivals.size < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals(2, arrivals.size)
        // The retry follows the timeout, so the gap is about 10000 ms. The 9000 ms bound leaves
        // room for timing jitter.
        assertTrue(arrivals[1] - arrivals[0] >= 9_000)
    }
}
