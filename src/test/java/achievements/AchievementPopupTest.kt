/*
 * Robolectric tests for achievement unlocks. The first builds a NetflixPlatformImpl with a user
 * agent, a session tracker and an achievement agent, starts it and reports the user agent OK. It
 * then waits on the main looper for the achievement agent's notifications and gives that agent a
 * database backed by an in-memory proxy DAO. After the unlock it checks that the popup shows the
 * unlocked id over the resumed activity. The second runs UnlockSync against a repository whose
 * every request throws, and checks that the single result carries the network error id.
 */
package achievements

import achievement.notification.AchievementNotificationView
import achievement.notification.AchievementPopupWindow
import achievements.log.AchievementLogger
import achievements.model.AchievementId
import achievements.query.AchievementStatus
import achievements.query.AchievementType
import achievements.query.AchievementDao
import agent.AchievementAgent
import android.app.Activity
import android.os.Looper
import app.activity.AgentRegistry as Statuses
import app.achievements.sync.AchievementResult
import app.achievements.sync.UnlockSync
import app.auth.gate.GamingSessionTracker
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.games.progression.achievements.db.AchievementEntry
import com.netflix.mediaclient.service.NetflixPlatformImpl
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.GameAppContext
import java.lang.reflect.Proxy
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import logging.LoggerFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import support.AnsweringRepository
import support.achievementDatabaseOf
import support.idleMainLooperUntil
import support.readyUserAgent

/** A new unlock shows the achievement popup over the activity that is in front. */
@RunWith(RobolectricTestRunner::class)
class AchievementPopupTest {
    private val app = RuntimeEnvironment.getApplication()

    private val user: UserAgent = readyUserAgent()

    /** The achievements' table, in memory: Room can't open the database here, whose name and SQL are hidden (empty). */
    private val stored = mutableListOf<AchievementEntry>()
    /**
     * Answers findAll, find and insert from the stored list; findAll filters by titles in its
     * second argument, and any other method throws, failing the test.
     */
    private val table = Proxy.newProxyInstance(AchievementDao::class.java.classLoader, arrayOf(AchievementDao::class.java)) { _, method, args ->
        when (method.name) {
            "findAll" -> stored.filter { it.title in (args[1] as List<*>) }
            "find" -> stored.filter { it.achievementId == args[0] }
            "insert" -> stored.addAll(args[0] as Array<AchievementEntry>).let { Unit }
            else -> error("not expected: ${method.name}")
        }
    } as AchievementDao

    @Test
    fun anUnlockShowsThePopupOverTheResumedActivity() {
        val platform = NetflixPlatformImpl(GameAppContext.from(app)) { context ->
            listOf(user, GamingSessionTracker(context), AchievementAgent(context, listOf("user")))
        }
        val agent = platform.agentGraph.agentList.filterIsInstance<AchievementAgent>().single()
        platform.start()
        platform.getAgentRegistry().statusHandler!!.handleAgentStatus(user, Statuses.OK)
        // Polls the main looper so notifications is set before the next lines read the agent and
        // replace its database.
        idleMainLooperUntil { agent.notifications != null }
        agent.jsonMapper!!.dao.database = achievementDatabaseOf(table)
        val game = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Idles one second of main-looper time so work posted by the activity's setup runs before
        // the unlock starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        runBlocking {
            AchievementsService(app, platform, LoggerFactory(), Dispatchers.IO, "achievements", AchievementLogger()).unlockAchievement("first-level")
        }
        // The popup appears through the main looper, so the test idles it until the application
        // shadow reports a showing popup window.
        idleMainLooperUntil { shadowOf(app).latestPopupWindow?.isShowing == true }

        val popup = shadowOf(app).latestPopupWindow as AchievementPopupWindow
        assertSame(game, agent.notifications!!.activityRef!!.get())
        val card = popup.container.container.getChildAt(0) as AchievementNotificationView
        // The card's body is the id passed to unlockAchievement.
        assertEquals("first-level", card.body)
    }

    /** An unlock that can't reach the server comes back with the network's error code, which tells it from other failures. */
    @Test
    fun anUnlockThatFailsOnTheNetworkIsANetworkError() {
        // A pending unlock for profile p1, with its status UNLOCK_PENDING passed positionally near
        // the end of the constructor.
        val pending = AchievementEntry(
            "p1", "first-level", null, null, null, null, null, null, null, null,
            AchievementType.DEFAULT, null, 0L, AchievementStatus.UNLOCK_PENDING, 0, 0, 0
        )
        // Every request throws ApolloNetworkException, as a dropped connection would.
        val offline = AnsweringRepository { throw ApolloNetworkException("no network") }

        val results = runBlocking { UnlockSync("p1", listOf(pending), offline, AchievementLogger()).syncAchievements() }

        // One pending entry yields one result, which must be an EntryResult carrying
        // NETWORK_ERROR.
        assertEquals(AchievementId.NETWORK_ERROR, (results.single() as AchievementResult.EntryResult).id)
    }
}
