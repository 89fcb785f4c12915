/*
 * Runs the current-player entry query for the current profile. Every path, including a failed
 * status check, a missing entry and a thrown exception, ends by running a LeaderboardEntryTask
 * with a status and a non-null row. The status starts from checkStatus, and only OK leads to the
 * query. Within the query, a null entry or an exception replaces the status.
 */
package app.leaderboard

import app.leaderboard.graphql.LeaderboardPlayerEntryQuery
import app.leaderboard2.LeaderboardRow
import com.netflix.cl.model.game.LeaderboardService
import com.netflix.games.leaderboards.internal.LeaderboardEntry
import com.netflix.games.leaderboards.internal.LeaderboardStatus
import com.netflix.games.leaderboards.internal.Leaderboards
import com.netflix.games.progression.leaderboards.LeaderboardOption
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * Fetches the current player's entry and hands it to the callback; a failed call hands on an
 * entry of default values with its status.
 */
class GetCurrentPlayerEntryCoroutine(
    private val leaderboards: LeaderboardsImpl,
    private val leaderboardId: String,
    private val service: LeaderboardService,
    private val callback: Leaderboards.LeaderboardEntryCallback,
    private val leaderboardOption: LeaderboardOption
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var status = LeaderboardsImpl.checkStatus(leaderboards, leaderboardId)
        var entry: LeaderboardEntry? = null
        // Any status other than OK skips the query and falls through to the default row.
        if (status == LeaderboardStatus.OK) {
            try {
                val userAgent = leaderboards.userAgent
                val response = userAgent.graphQLRepository.query(
                    LeaderboardPlayerEntryQuery(leaderboardId, leaderboardOption.name),
                    userAgent.currentProfileGuid
                )
                // A null leaderboard, or a null currentPlayerEntry, counts as a validation failure
                // rather than an exception.
                val fields = response.dataAssertNoErrors.leaderboard?.currentPlayerEntry
                if (fields != null) {
                    entry = toRow(fields)
                } else {
                    status = LeaderboardStatus.ERROR_VALIDATION
                }
            } catch (e: Exception) {
                // ApolloNetworkException maps to ERROR_NETWORK and any other exception to
                // ERROR_UNKNOWN. Either way the status is logged with the leaderboard id.
                status = failureStatus(e)
                LeaderboardsImpl.logError(leaderboards, status, leaderboardId, e)
            }
        }
        // For example, if the service returns no leaderboard, the status is ERROR_VALIDATION and
        // the row holds DEFAULT_VALUE for position, rank and score and a null gamer handle.
        val result = entry ?: LeaderboardRow(
            LeaderboardsImpl.DEFAULT_VALUE,
            LeaderboardsImpl.DEFAULT_VALUE,
            LeaderboardsImpl.DEFAULT_VALUE.toLong(),
            "",
            null
        )
        // NonCancellable lets the task run even when the calling coroutine was cancelled during
        // the query.
        withContext(NonCancellable) {
            LeaderboardEntryTask(leaderboards, service, leaderboardId, status, callback, result).run()
        }
    }
}
