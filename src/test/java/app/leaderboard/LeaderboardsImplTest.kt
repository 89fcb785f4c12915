/*
 * Checks the order in which LeaderboardsImpl refuses a call, using a PendingPlatform whose
 * listeners the test fires with proxied user agents. An empty id fails validation before the
 * platform is checked. A missing user agent, then a missing profile, give their own statuses. With
 * a profile set, the call reaches Unreachable and ends with ERROR_NETWORK. Results come back
 * through callbacks, which awaitResult waits for by idling the main looper.
 */
package app.leaderboard

import app.leaderboard.backend.DecodingWrapper
import app.leaderboard2.LeaderboardResponse
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.games.leaderboards.internal.LeaderboardStatus
import com.netflix.games.leaderboards.internal.Leaderboards
import com.netflix.games.progression.leaderboards.LeaderboardOption
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sync.SyncSource
import support.PendingPlatform
import support.idleMainLooperUntil

/** Each leaderboard call is checked before it is sent, and a call that fails ends with the status of its failure. */
@RunWith(RobolectricTestRunner::class)
class LeaderboardsImplTest {
    /** The service, out of reach. */
    private object Unreachable : GraphQLRepository {
        /**
         * Every query and mutation throws a network exception, so any call that passes its checks
         * ends in that failure.
         */
        override suspend fun <D : Query.Data> query(query: Query<D>, profileGuid: String?, qualifier: String?): ApolloResponse<D> =
            throw ApolloNetworkException("offline")
        override suspend fun <D : Mutation.Data> mutate(
            mutation: Mutation<D>, source: SyncSource?, profileGuid: String?, useExtendedAuth: Boolean, qualifier: String?
        ): ApolloResponse<D> = throw ApolloNetworkException("offline")
    }

    /**
     * An agent with the given profile guid (none when null) whose GraphQL repository is
     * Unreachable; other boolean methods answer false and the rest null.
     */
    private fun userAgent(profileGuid: String?): UserAgent =
        Proxy.newProxyInstance(UserAgent::class.java.classLoader, arrayOf(UserAgent::class.java)) { _, method, _ ->
            when (method.name) {
                "getCurrentProfileGuid" -> profileGuid
                "getGraphQLRepository" -> Unreachable
                else -> if (method.returnType == java.lang.Boolean.TYPE) false else null
            }
        } as UserAgent

    /**
     * Null marks "no result yet", so this works only for callbacks that deliver a non-null value.
     * If several arrive, the last one is kept.
     */
    private fun <T> awaitResult(call: ((T) -> Unit) -> Unit): T {
        var result: T? = null
        call { result = it }
        idleMainLooperUntil { result != null }
        return result!!
    }

    /**
     * Asks for the top 10 entries of the current leaderboard period.
     */
    private fun topEntries(leaderboards: LeaderboardsImpl, id: String): LeaderboardResponse =
        awaitResult { done -> leaderboards.getTopEntries(id, 10, LeaderboardOption.CURRENT) { done(it) } }

    @Test
    fun callsAreCheckedBeforeTheyAreSentAndFailuresEndWithTheirStatus() {
        val platform = PendingPlatform()
        val leaderboards = LeaderboardsImpl(DecodingWrapper(null), platform)

        // The empty id is refused even though the platform has not started, so validation comes
        // first.
        assertEquals(LeaderboardStatus.ERROR_VALIDATION, topEntries(leaderboards, "").status)
        val beforeStart = topEntries(leaderboards, "weekly")
        assertEquals(LeaderboardStatus.ERROR_PLATFORM_NOT_INITIALIZED, beforeStart.status)
        // A failed call carries no page.
        assertNull(beforeStart.page)

        platform.listeners.forEach { it.onUserAgentReady(userAgent(null)) }
        // An agent without a profile passes the platform check and stops at the profile check.
        assertEquals(LeaderboardStatus.ERROR_USER_PROFILE_NOT_SELECTED, topEntries(leaderboards, "weekly").status)

        platform.listeners.forEach { it.onUserAgentReady(userAgent("profile-1")) }
        assertEquals(LeaderboardStatus.ERROR_NETWORK, topEntries(leaderboards, "weekly").status)
        val entry = awaitResult<Leaderboards.LeaderboardEntryResult> { done ->
            leaderboards.getCurrentPlayerEntry("weekly", LeaderboardOption.CURRENT) { done(it) }
        }
        assertEquals(LeaderboardStatus.ERROR_NETWORK, entry.status)
        // A failed player-entry call still returns an entry, holding zero rank and score, rather
        // than null.
        assertEquals(0, entry.entry.rank)
        assertEquals(0L, entry.entry.score)
    }
}
