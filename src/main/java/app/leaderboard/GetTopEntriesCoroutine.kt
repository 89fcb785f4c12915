/*
 * Builds an entries query for the first count entries with no cursor, so the page starts at the
 * top of the leaderboard. It then hands the query to fetchEntries.
 */
package app.leaderboard

import app.leaderboard.graphql.LeaderboardEntriesQuery
import com.apollographql.apollo3.api.Optional
import com.netflix.cl.model.game.LeaderboardService
import com.netflix.games.leaderboards.internal.Leaderboards
import com.netflix.games.progression.leaderboards.LeaderboardOption
import kotlinx.coroutines.CoroutineScope

/** Fetches the first [count] entries of the leaderboard and hands the page to the callback. */
class GetTopEntriesCoroutine(
    private val leaderboards: LeaderboardsImpl,
    private val leaderboardId: String,
    private val service: LeaderboardService,
    private val callback: Leaderboards.LeaderboardEntriesCallback,
    private val leaderboardOption: LeaderboardOption,
    private val count: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only first is present. after, last and before are Absent and omitted from the variables,
        // and aroundCurrentPlayer is written as false.
        val query = LeaderboardEntriesQuery(leaderboardId, leaderboardOption.name, first = Optional.present(count))
        fetchEntries(leaderboards, leaderboardId, service, callback, query)
    }
}
