package com.netflix.mediaclient.ui.game

import android.app.Activity
import app.agent.UserSessionAgent
import app.auth.gate.GamingSessionTracker
import app.playeraccess.UserStatusObserver
import com.netflix.games.NetflixGames
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.service.NetflixPlatformImpl
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserStatusListener
import com.netflix.mediaclient.ui.menu.MenuActivity
import com.netflix.mediaclient.ui.menu.MenuFragment
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.internal.GameAppContext
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import support.HiddenLocaleCodes
import support.idleMainLooperUntil

/** The Netflix access button that the game shows through the facade opens the settings menu, and goes on logout. */
@RunWith(RobolectricTestRunner::class)
class GameMenuButtonTest {
    private val app = RuntimeEnvironment.getApplication()
    private val platformField = NetflixPlatformProvider::class.java.getDeclaredField("netflixPlatform").apply { isAccessible = true }
    private val previous = platformField.get(null) as NetflixPlatform?
    private val gamesField = NetflixGames::class.java.getDeclaredField("instance").apply { isAccessible = true }
    private val crashHandler = Thread.getDefaultUncaughtExceptionHandler()

    @After
    fun restore() {
        platformField.set(null, previous)
        gamesField.set(null, null)
        HiddenLocaleCodes.restore()
        Thread.setDefaultUncaughtExceptionHandler(crashHandler)
    }

    /** What the user agent is asked to tell of the player's sign-in changes. */
    private val userListeners = CopyOnWriteArrayList<UserStatusListener>()

    /** Plays the user agent: signed in as "player-1". */
    private val user: UserAgent = Proxy.newProxyInstance(UserAgent::class.java.classLoader, arrayOf(UserAgent::class.java)) { proxy, method, args ->
        when (method.name) {
            "getAgentName" -> "user"
            "getDependencies" -> emptyList<String>()
            "getCurrentPlayerId" -> "player-1"
            "getUserState" -> UserAgent.UserState.LOGGED_IN
            "addListener" -> { (args[0] as? UserStatusListener)?.let { userListeners.add(it) }; null }
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args[0]
            "toString" -> "user"
            else -> if (method.returnType == java.lang.Boolean.TYPE) method.name == "isUserLoggedIn" else null
        }
    } as UserAgent

    @Test
    fun theButtonOpensTheSettingsMenuAndALogoutHidesIt() {
        platformField.set(null, NetflixPlatformImpl(GameAppContext.from(app)) { context ->
            listOf(user, GamingSessionTracker(context), UserSessionAgent(context, listOf("user"), Dispatchers.IO, Dispatchers.Default))
        })
        HiddenLocaleCodes.name()
        val games = NetflixGames.init(app)
        val game = Robolectric.buildActivity(Activity::class.java).setup().get()

        assertNull(games.showNetflixAccessButton(game, 0).error)
        idleMainLooperUntil { shadowOf(app).latestPopupWindow?.isShowing == true }
        val button = shadowOf(app).latestPopupWindow as GamesMenuPopupWindow

        button.contentView.performClick()
        idleMainLooperUntil { shadowOf(game).peekNextStartedActivity() != null }
        // Created only: started, the settings menu loads the game page through the user agent's GraphQL client,
        // which this test's user agent lacks, and its loading animation keeps Robolectric's looper busy for good.
        val menu = Robolectric.buildActivity(MenuActivity::class.java, shadowOf(game).nextStartedActivity).create().get()
        assertTrue(menu.supportFragmentManager.findFragmentById(R.id.container) is MenuFragment)

        // The access check that the game asks for follows the player's sign-in: a logout takes the button away.
        games.accessApi
        idleMainLooperUntil { userListeners.any { it is UserStatusObserver } }
        userListeners.filterIsInstance<UserStatusObserver>().single().onLogout(UserAgent.LogoutReason.USER)
        idleMainLooperUntil { !button.isShowing }
        assertFalse(button.isShowing)
    }
}
