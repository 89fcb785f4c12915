package app.auth.gate

import agent.AgentRegistry
import android.app.Activity
import app.activity.ActivityLifecycleTracker
import app.activity2.ActivityAwaiter
import app.errors.AuthResult
import app.errors.ReasonInfo
import app.playeraccess.GateState
import app.playeraccess.LogoutCoordinator
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.service.NetflixPlatformImpl
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserProfileState
import com.netflix.mediaclient.ui.errors.SdkErrorActivity
import com.netflix.nfgsdk.internal.GameAppContext
import com.netflix.nfgsdk.internal.PlatformClientContext
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import support.AnsweringRepository
import support.ErrorScreenKeys
import support.idleMainLooperUntil
import support.onAnotherThread

/**
 * The server's refusal of access reaches the gate's handler, which shows why; the check itself still ends
 * ready, so the game's callback gets the player's info.
 */
@RunWith(RobolectricTestRunner::class)
class AccessRefusalTest {
    private val app = RuntimeEnvironment.getApplication()
    private val clientContext = PlatformClientContext(app)

    /** The server refuses access, for a reason with a message. */
    private val server = AnsweringRepository { AuthResult(null, null, null, ReasonInfo("too many games", "Play on another device later"), null) }

    private val userAgent = Proxy.newProxyInstance(UserAgent::class.java.classLoader, arrayOf(UserAgent::class.java)) { _, method, _ ->
        when (method.name) {
            "getAgentName" -> "user"
            "getUserState" -> UserAgent.UserState.LOGGED_IN
            "performSharedLogoutCheck" -> false
            "getGraphQLRepository" -> server
            else -> if (method.returnType == java.lang.Boolean.TYPE) false else null
        }
    } as UserAgent

    @get:Rule
    val errorScreenKeys = ErrorScreenKeys()

    @Test
    fun aRefusalShowsTheGameLimitScreenWithTheServersMessageWhileTheCheckEndsReady() {
        val tracker = GamingSessionTracker(clientContext)
        tracker.tokenFetcher = AuthCheckHandlerFactory(
            AgentRegistry(clientContext, listOf(userAgent)), clientContext, ContextHolder(app), tracker, ContextHolder(app),
        )

        val state = runBlocking {
            LogoutCoordinator(
                app, GameAppContext.from(app), NetflixPlatformImpl(GameAppContext.from(app)) { emptyList() },
                userAgent, object : UserProfileState {}, tracker,
            ).execute()
        }
        assertEquals(GateState.READY, state.state)

        idleMainLooperUntil { shadowOf(app).peekNextStartedActivity() != null }
        val screen = shadowOf(app).nextStartedActivity
        assertEquals(SdkErrorActivity::class.java.name, screen.component!!.className)
        assertEquals("Play on another device later", screen.getStringExtra(ErrorScreenKeys.MESSAGE))
        assertEquals(StatusCode.D0.value, screen.getIntExtra(ErrorScreenKeys.STATUS_CODE, 0))
    }

    /** The check waits for the game's activity; when none resumes, the wait ends at its timeout, with none. */
    @Test
    fun waitingForAnActivityThatNeverResumesEndsAtTheTimeout() {
        val awaiter = ActivityAwaiter(ActivityLifecycleTracker(clientContext), 100L, Dispatchers.Default)
        val wait = onAnotherThread { awaiter.awaitActivity { true } }
        assertNull(wait.get(10, TimeUnit.SECONDS))
    }

    /** A second matching activity that resumes before the wait has ended finds it over, and the first one is the answer. */
    @Test
    fun anActivityThatResumesAfterTheAwaitedOneIsNotHandedOnAgain() {
        val tracker = ActivityLifecycleTracker(clientContext)
        val awaiter = ActivityAwaiter(tracker, 10_000L, Dispatchers.Default)
        val wait = onAnotherThread { awaiter.awaitActivity { true } }
        idleMainLooperUntil { tracker.resumeListeners.isNotEmpty() }
        val first = Robolectric.buildActivity(Activity::class.java).get()
        // Holding the listeners' lock keeps the wait from removing its listener between the two resumes.
        synchronized(tracker.resumeListeners) {
            tracker.onActivityResumed(first)
            tracker.onActivityResumed(Robolectric.buildActivity(Activity::class.java).get())
        }
        assertSame(first, wait.get(10, TimeUnit.SECONDS))
    }
}
