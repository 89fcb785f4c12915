/*
 * Runs the info query for the current profile and always ends by running LeaderboardInfoTask with
 * a status and a LeaderboardMeta. checkStatus decides whether the query is made at all. A null
 * leaderboard turns the status into a validation failure, and a thrown exception turns it into a
 * network or unknown error.
 */
package app.leaderboard

import app.leaderboard.graphql.LeaderboardInfoQuery
import app.leaderboard2.LeaderboardMeta
import com.netflix.cl.model.game.LeaderboardService
import com.netflix.games.leaderboards.internal.LeaderboardInfo
import com.netflix.games.leaderboards.internal.LeaderboardStatus
import com.netflix.games.leaderboards.internal.Leaderboards
import com.netflix.games.progression.leaderboards.LeaderboardOption
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * Fetches the leaderboard's name, size and period dates and hands them to the callback; a failed
 * call hands on the leaderboard's id with default values and its status.
 */
class GetLeaderboardInfoCoroutine(
    private val leaderboards: LeaderboardsImpl,
    private val leaderboardId: String,
    private val service: LeaderboardService,
    private val callback: Leaderboards.LeaderboardInfoCallback,
    private val leaderboardOption: LeaderboardOption
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var status = LeaderboardsImpl.checkStatus(leaderboards, leaderboardId)
        var info: LeaderboardInfo? = null
        if (status == LeaderboardStatus.OK) {
            try {
                val userAgent = leaderboards.userAgent
                val response = userAgent.graphQLRepository.query(
                    LeaderboardInfoQuery(leaderboardId, leaderboardOption.name),
                    userAgent.currentProfileGuid
                )
                // A null leaderboard in the response data is treated as a validation failure, not
                // an exception.
                val leaderboard = response.dataAssertNoErrors.leaderboard
                if (leaderboard != null) {
                    // The arguments go in this order: the service's name, the entry count,
                    // nextStartDate, then startDate.
                    info = LeaderboardMeta(leaderboard.name, leaderboard.entryCount, leaderboard.nextStartDate, leaderboard.startDate)
                } else {
                    status = LeaderboardStatus.ERROR_VALIDATION
                }
            } catch (e: Exception) {
                // The mapped status is logged. info stays null, so the fallback below is used.
                status = failureStatus(e)
                LeaderboardsImpl.logError(leaderboards, status, leaderboardId, e)
            }
        }
        // On any failure, the meta carries the leaderboard id in the name position, DEFAULT_VALUE
        // as the size and no dates.
        val result = info ?: LeaderboardMeta(leaderboardId, LeaderboardsImpl.DEFAULT_VALUE, null, null)
        // NonCancellable keeps the task running even if the caller was cancelled while the query
        // ran.
        withContext(NonCancellable) {
            LeaderboardInfoTask(leaderboards, service, leaderboardId, status, callback, result).run()
        }
    }

    companion object {
        /** Hands the hidden string back unchanged. */
        @JvmStatic
        fun decode(s: String): String = s
    }
}
