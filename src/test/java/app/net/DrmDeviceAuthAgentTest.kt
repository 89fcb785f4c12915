package app.net

import agent.PlatformListener
import android.provider.Settings
import app.activity.AgentRegistry
import app.agent.UserSessionAgent
import app.drm.DrmManager
import app.drm.ErrorReporter
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.Agent
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.NetflixPlatformImpl
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.GameAppContext
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import security.tracking.EventLogger
import support.FakeWidevine
import support.idleMainLooperUntil

/**
 * The device-auth agent's start, once Widevine is found (FakeWidevine says so), starts the DRM and
 * fails with the DRM's error: without a CDM, as under plain Robolectric, the DRM's sessions don't open.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FakeWidevine::class])
class DrmDeviceAuthAgentTest {
    @After
    fun forgetTheDrm() {
        DrmManager.instance = null
        FakeWidevine.reset()
    }

    @Test
    fun startStartsTheDrmAndFailsWithItsError() {
        val errors = CopyOnWriteArrayList<Status>()
        val (agent, heard) = startDeviceAuth { errors.add(it) }
        idleMainLooperUntil { errors.isNotEmpty() }

        assertEquals(listOf("failed"), heard)
        assertNotNull(DrmManager.getInstance())
        // The DRM's own status, not that of the device's session, which would come after it (the
        // platform then starts the waiting session agent, whose failure is heard after).
        assertSame(AgentRegistry.DRM_FAILURE, errors.first())
        assertEquals(AgentRegistry.DRM_FAILURE.statusCode.value, agent.getStatusCode())
    }

    companion object {
        /**
         * Starts the device-auth agent as its platform starts it: the agent and how its start ended.
         * The session agent, which the store's reads ask for, is there, waiting on a user agent.
         */
        fun startDeviceAuth(onError: (Status) -> Unit = {}): Pair<DrmDeviceAuthAgent, List<String>> {
            val app = RuntimeEnvironment.getApplication()
            Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "android-1")
            val platform = NetflixPlatformImpl(GameAppContext.from(app)) {
                listOf(
                    UserSessionAgent(it, listOf("user"), Dispatchers.IO, Dispatchers.Default),
                    DrmDeviceAuthAgent(it, emptyList(), ErrorReporter(app, EventLogger()), Dispatchers.IO),
                )
            }
            val (session, agent) = platform.agentGraph.agentList
            // Both agents' names are hidden (""): the session agent is filed under a name of its own too.
            platform.getAgentRegistry().agentsByName["session"] = session
            val heard = CopyOnWriteArrayList<String>()
            agent.addListener(object : AgentReadyListener<Agent> {
                override fun onReady(agent: Agent) { heard.add("ready") }
                override fun onFailed() { heard.add("failed") }
            })
            platform.registerListener(object : PlatformListener {
                override fun onUserAgentReady(userAgent: UserAgent) {}
                override fun onError(status: Status) = onError(status)
            })
            platform.start()
            idleMainLooperUntil { heard.isNotEmpty() }
            return agent as DrmDeviceAuthAgent to heard
        }
    }
}
