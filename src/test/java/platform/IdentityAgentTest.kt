package platform

import app.auth.gate.GamingSessionTracker
import app.session.HandleStatus
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.service.NetflixPlatformImpl
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.ui.identity.IdentityRepositoryImpl
import com.netflix.nfgsdk.internal.GameAppContext
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import support.idleMainLooperUntil
import support.onAnotherThread
import support.platformOf
import support.readyUserAgent
import support.userAgentWithoutRepository

/** The identity agent starts the auto-handle manager that the identity screen's repository finds and asks about the tooltip. */
@RunWith(RobolectricTestRunner::class)
class IdentityAgentTest {
    private val platformField = NetflixPlatformProvider::class.java.getDeclaredField("netflixPlatform").apply { isAccessible = true }
    private val previous = platformField.get(null) as NetflixPlatform?

    @After
    fun restore() = platformField.set(null, previous)

    private val user: UserAgent = readyUserAgent()

    @Test
    fun theRepositoryFindsTheStartedManagerAndTheTooltipShowsUntilItWasShown() {
        assertFalse(IdentityRepositoryImpl().shouldShowSuggestHandleTooltip())

        val platform = NetflixPlatformImpl(GameAppContext.from(RuntimeEnvironment.getApplication())) { context ->
            listOf(user, GamingSessionTracker(context), IdentityAgentImpl(context, listOf("user", "GamingSessionTracker")))
        }
        platformField.set(null, platform)
        val identity = platform.agentGraph.agentList.filterIsInstance<IdentityAgentImpl>().single()
        platform.start()
        // The user agent plays ready from the start: its readiness is told to the platform as the platform's start does.
        platform.getAgentRegistry().statusHandler!!.handleAgentStatus(user, app.activity.AgentRegistry.OK)
        idleMainLooperUntil { identity.autoHandleManager != null }

        val manager = identity.autoHandleManager!!
        assertSame(user, manager.userAgent)
        assertTrue(IdentityRepositoryImpl().shouldShowSuggestHandleTooltip())
        manager.suggestHandleTooltipShown()
        assertFalse(IdentityRepositoryImpl().shouldShowSuggestHandleTooltip())
    }

    /** A handle check whose request throws answers with an error, and the screen that asked is not left waiting. */
    @Test
    fun aHandleCheckWhoseRequestThrowsAnswersWithAnError() {
        platformField.set(null, platformOf(userAgentWithoutRepository()))
        val check = onAnotherThread { IdentityRepositoryImpl().checkHandleAvailability("player") }
        assertEquals(HandleStatus.ERROR, check.get(10, TimeUnit.SECONDS).status)
    }
}
