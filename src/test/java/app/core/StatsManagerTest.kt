/*
 * Checks how StatsManager, reached through StatsApiClient, fails stat calls with a code for each
 * case. A PendingPlatform holds the manager's platform listeners, and the test fires them by hand
 * to hand over a proxied UserAgent. That agent answers only the profile guid and records the
 * status listeners it is given, so the test can later fire profile changes and logouts. The codes
 * checked are -2 when no agent has arrived yet, -3 when there is no profile, -4 when the profile
 * changes under a pending submission, and -1 when the stats client cannot be built. That last
 * failure must also reach the collected client logs, together with an earlier breadcrumb.
 */
package app.core

import android.os.Looper
import app.auth.gate.GamingSessionTracker
import app.breadcrumb.BreadcrumbFactory
import com.netflix.cl.Logger
import com.netflix.games.NetflixResult
import com.netflix.games.progression.stats.AggregatedStat
import com.netflix.games.progression.stats.StatRecord
import com.netflix.games.progression.stats.SubmitStatRecordResult
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserStatusListener
import com.netflix.nfgsdk.internal.PlatformClientContext
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import progression.stats.AggregatedStatClient
import stats.StatsAgentAdapter
import support.PendingPlatform
import support.idleMainLooperUntil
import support.startClientLogSendingTo

/**
 * A stat that no profile can take, or whose profile goes away while it is pending, ends with the profile's error;
 * a stats failure goes out as a handled exception.
 */
@RunWith(RobolectricTestRunner::class)
class StatsManagerTest {
    /** A signed-in user with the profile [profileGuid] (none when null); keeps the status listeners it is given. */
    private class User(val profileGuid: String?) {
        /**
         * Filled by the proxy's addListener, so the test can later call whatever listeners the
         * manager registered.
         */
        val statusListeners = mutableListOf<UserStatusListener>()
        /**
         * Any other method that returns a primitive boolean gets false, because a null result
         * there could not be unboxed; every other method gets null.
         */
        val agent: UserAgent =
            Proxy.newProxyInstance(UserAgent::class.java.classLoader, arrayOf(UserAgent::class.java)) { _, method, args ->
                when (method.name) {
                    "getCurrentProfileGuid" -> profileGuid
                    "addListener" -> { statusListeners.add(args[0] as UserStatusListener); null }
                    else -> if (method.returnType == java.lang.Boolean.TYPE) false else null
                }
            } as UserAgent
    }

    /**
     * Collects every delivered result, not just one, and returns once the first has arrived. The
     * returned list is the live one, so a second callback that lands after further idling still
     * shows up in it.
     */
    private fun <T> awaitResult(call: ((NetflixResult<T>) -> Unit) -> Unit): List<NetflixResult<T>> {
        val results = mutableListOf<NetflixResult<T>>()
        call { results.add(it) }
        idleMainLooperUntil { results.isNotEmpty() }
        return results
    }

    @Test
    fun statsEndWithTheErrorOfTheMissingOrChangedProfile() {
        val app = RuntimeEnvironment.getApplication()
        val platform = PendingPlatform()
        // The database factory throws, so any path that asks it for a database fails with that
        // message.
        val manager = StatsManager(
            StatsAgentAdapter(GamingSessionTracker(PlatformClientContext(app))), app, platform, 60_000L,
            { _, _ -> throw IllegalStateException("no stats database in this test") },
            { AggregatedStatClient(it) }
        )
        val api = StatsApiClient(manager)
        val record = StatRecord("coins", 5)

        // the platform has not started: no user agent
        assertEquals(-2, awaitResult<SubmitStatRecordResult> { api.submitStatRecordNow(record, it) }.single().error!!.code)
        // A read is refused with the same code as a submission while no user agent has arrived.
        assertEquals(-2, awaitResult<AggregatedStat> { api.getAggregatedStat("coins", it) }.single().error!!.code)

        // signed in without a profile
        platform.listeners.forEach { it.onUserAgentReady(User(null).agent) }
        assertEquals(-3, awaitResult<SubmitStatRecordResult> { api.submitStatRecordNow(record, it) }.single().error!!.code)

        // a pending submission fails once when the profile changes; the logout that follows finds nothing pending
        val user = User("profile-1")
        // This second agent is the one later calls see: the expected code is -4, not the -3 of the
        // profile-less agent.
        platform.listeners.forEach { it.onUserAgentReady(user.agent) }
        // The profile change and logout fire inside the call block, before awaitResult starts
        // idling, so the submission is still pending when they arrive.
        val results = awaitResult<SubmitStatRecordResult> { callback ->
            api.submitStatRecordNow(record, callback)
            user.statusListeners.forEach { it.onProfileChange(true) }
            user.statusListeners.forEach { it.onLogout(UserAgent.LogoutReason.USER) }
        }
        // Idling once more lets any second callback, for example from the logout, reach the live
        // list before it is checked.
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one failure, with the profile-change code.
        assertEquals(listOf(-4), results.map { it.error!!.code })
    }

    @Test
    fun aFailedFetchGoesOutAsAHandledExceptionWithTheBreadcrumbs() {
        val app = RuntimeEnvironment.getApplication()
        val sent = mutableListOf<String>()
        // Routes the client's outgoing log sends into sent.
        startClientLogSendingTo(app, sent)
        // Left before the failure so the failure's report can carry it.
        BreadcrumbFactory.getLogger().leaveBreadcrumb("opened the stats")
        val platform = PendingPlatform()
        val manager = StatsManager(
            StatsAgentAdapter(GamingSessionTracker(PlatformClientContext(app))), app, platform, 60_000L,
            { _, _ -> throw IllegalStateException("no stats database in this test") },
            { throw IllegalStateException("stats server down") }
        )
        platform.listeners.forEach { it.onUserAgentReady(User("profile-1").agent) }

        assertEquals(-1, awaitResult<AggregatedStat> { StatsApiClient(manager).getAggregatedStat("coins", it) }.single().error!!.code)
        // Pushes queued log events out, so sent holds them before it is joined.
        Logger.flush()
        // only the handled exception's report carries the trail
        val report = sent.joinToString()
        assertTrue(report.contains("stats server down"))
        assertTrue(report.contains("opened the stats"))
    }
}
