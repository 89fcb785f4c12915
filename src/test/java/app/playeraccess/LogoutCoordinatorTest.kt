package app.playeraccess

import agent.AgentRegistry
import app.activity.AgentRegistry as Statuses
import app.auth.gate.AuthCheckHandlerFactory
import app.auth.gate.ContextHolder
import app.auth.gate.GamingSessionTracker
import com.netflix.mediaclient.service.NetflixPlatformImpl
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserProfileState
import com.netflix.mediaclient.ui.api.ProfileGateReason
import com.netflix.nfgsdk.internal.GameAppContext
import com.netflix.nfgsdk.internal.PlatformClientContext
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Before access is granted, a pending logout (asked for by the server or by another app) is carried out. */
@RunWith(RobolectricTestRunner::class)
class LogoutCoordinatorTest {
    private val app = RuntimeEnvironment.getApplication()
    private val clientContext = PlatformClientContext(app)
    private val tracker = GamingSessionTracker(clientContext)

    init {
        tracker.tokenFetcher = AuthCheckHandlerFactory(
            AgentRegistry(clientContext, emptyList()), clientContext, ContextHolder(app), tracker, ContextHolder(app),
        )
    }

    private val handler = tracker.tokenFetcher!!.handler

    /** The user agent as the check sees it: its state, whether another app signed out, and what was asked of it. */
    private var userState = UserAgent.UserState.LOGGED_OUT
    private var sharedLogout = false
    private val ssoResult = PlayerAccessState(GateState.SKIPPED, Statuses.OK)
    private val asked = mutableListOf<String>()
    private val userAgent = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserAgent::class.java)) { _, method, args ->
        when (method.name) {
            "getUserState" -> userState
            "performSharedLogoutCheck" -> sharedLogout
            "startSsoFlow" -> ssoResult
            "requestNgpAccessLogout" -> asked.add("logout ${args[0]}").let { null }
            "requestSharedLogout" -> asked.add("shared logout").let { null }
            else -> error("not expected: ${method.name}")
        }
    } as UserAgent

    private fun check(): PlayerAccessState = runBlocking {
        LogoutCoordinator(
            app,
            GameAppContext.from(app),
            NetflixPlatformImpl(GameAppContext.from(app)) { emptyList() },
            userAgent,
            object : UserProfileState {},
            tracker,
        ).execute()
    }

    @Test
    fun aStoredLogoutRequestIsCarriedOutOnceThenTheSharedLogoutDecides() {
        // Signed out: the check goes on to single sign-on
        assertSame(ssoResult, check())

        // Signed in, or a profile is required, and the server asked for a logout: the access is revoked, once
        for (state in listOf(UserAgent.UserState.LOGGED_IN, UserAgent.UserState.PROFILE_REQUIRED)) {
            userState = state
            handler.logoutRequested = true
            asked.clear()
            assertEquals(GateState.LOGOUT_REQUESTED, check().state)
            assertEquals(listOf("logout ACCESS_REVOKED"), asked)
            assertFalse(handler.logoutRequested)
        }

        // No request left and no other app signed out: the profile gate is shown
        val gate = check()
        assertEquals(GateState.PROFILE_GATE, gate.state)
        assertEquals(ProfileGateReason.currentProfileIncomplete, gate.gateReason)
        assertEquals(1, asked.size)

        // Another app of the device signed out: this one follows, whether a profile is needed or not
        sharedLogout = true
        assertEquals(GateState.LOGOUT_REQUESTED, check().state)
        userState = UserAgent.UserState.LOGGED_IN
        assertEquals(GateState.LOGOUT_REQUESTED, check().state)
        assertEquals(listOf("logout ACCESS_REVOKED", "shared logout", "shared logout"), asked)
    }
}
