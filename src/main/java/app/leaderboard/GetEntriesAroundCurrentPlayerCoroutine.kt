/*
 * Builds an entries query for count entries centred on the current player, with no cursor. It
 * passes the query to fetchEntries, which checks the status, fetches the page and delivers it.
 */
package app.leaderboard

import app.leaderboard.graphql.LeaderboardEntriesQuery
import com.apollographql.apollo3.api.Optional
import com.netflix.cl.model.game.LeaderboardService
import com.netflix.games.leaderboards.internal.Leaderboards
import com.netflix.games.progression.leaderboards.LeaderboardOption
import kotlinx.coroutines.CoroutineScope

/** Fetches the [count] entries around the current player's and hands the page to the callback. */
class GetEntriesAroundCurrentPlayerCoroutine(
    private val leaderboards: LeaderboardsImpl,
    private val leaderboardId: String,
    private val service: LeaderboardService,
    private val callback: Leaderboards.LeaderboardEntriesCallback,
    private val leaderboardOption: LeaderboardOption,
    private val count: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // For count 5, the variables carry first = 5 and aroundCurrentPlayer = true. The after,
        // last and before variables stay Absent and are left out of the request.
        val query = LeaderboardEntriesQuery(leaderboardId, leaderboardOption.name, first = Optional.present(count), aroundCurrentPlayer = true)
        fetchEntries(leaderboards, leaderboardId, service, callback, query)
    }
}
