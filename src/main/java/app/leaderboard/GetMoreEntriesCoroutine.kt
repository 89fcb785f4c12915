/*
 * Turns a cursor and a direction into a page query and passes it to fetchEntries, which checks the
 * status, runs the query and delivers the page.
 */
package app.leaderboard

import app.leaderboard.graphql.LeaderboardEntriesQuery
import com.apollographql.apollo3.api.Optional
import com.netflix.cl.model.game.LeaderboardService
import com.netflix.games.leaderboards.internal.Leaderboards
import com.netflix.games.progression.leaderboards.FetchDirection
import com.netflix.games.progression.leaderboards.LeaderboardOption
import kotlinx.coroutines.CoroutineScope

/** Fetches the [count] entries before or after the cursor [entryId] and hands the page to the callback. */
class GetMoreEntriesCoroutine(
    private val leaderboards: LeaderboardsImpl,
    private val leaderboardId: String,
    private val service: LeaderboardService,
    private val callback: Leaderboards.LeaderboardEntriesCallback,
    private val leaderboardOption: LeaderboardOption,
    private val entryId: String,
    private val count: Int,
    private val direction: FetchDirection
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The when covers both FetchDirection values: AFTER pages forward with first and after,
        // and BEFORE pages backward with last and before. For count 10 and BEFORE, the request
        // carries last = 10 and before = entryId, and first and after are left out.
        val query = when (direction) {
            FetchDirection.AFTER -> LeaderboardEntriesQuery(
                leaderboardId,
                leaderboardOption.name,
                first = Optional.present(count),
                after = Optional.present(entryId)
            )
            FetchDirection.BEFORE -> LeaderboardEntriesQuery(
                leaderboardId,
                leaderboardOption.name,
                last = Optional.present(count),
                before = Optional.present(entryId)
            )
        }
        fetchEntries(leaderboards, leaderboardId, service, callback, query)
    }
}
