/*
 * Finishes a leaderboard entry request: run logs a completion event with the leaderboard id,
 * service, status name and current session id, then hands the entry and its status to the callback
 * on the main dispatcher as a LeaderboardEntryResult.
 */
package app.leaderboard

import app.auth.gate.GamingSessionTracker
import app.leaderboard.backend.DecodingWrapper
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.game.LeaderboardEventCompleted
import com.netflix.cl.model.game.LeaderboardService
import com.netflix.games.leaderboards.internal.LeaderboardEntry
import com.netflix.games.leaderboards.internal.LeaderboardStatus
import com.netflix.games.leaderboards.internal.Leaderboards
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LeaderboardEntryTask(
    private val client: LeaderboardsImpl,
    private val service: LeaderboardService,
    private val leaderboardId: String,
    private val status: LeaderboardStatus,
    private val callback: Leaderboards.LeaderboardEntryCallback,
    private val entry: LeaderboardEntry
) {
    suspend fun run() {
        val decodingWrapper = client.backend as DecodingWrapper
        // The nullable cast lets a null delegate through, so the event carries a null session id;
        // a non-null delegate of another type, like a backend that is not a DecodingWrapper,
        // throws ClassCastException.
        val wrapper = decodingWrapper.delegate as GamingSessionTracker?
        Logger.logEvent(
            LeaderboardEventCompleted(
                leaderboardId,
                service,
                status.name,
                wrapper?.currentSessionId
            )
        )
        // The event is logged on the caller's context, and only the callback runs on the main
        // thread; run suspends until the callback returns.
        withContext(Dispatchers.Main) {
            LeaderboardEntryDelivery(callback, entry, status).deliver()
        }
    }

    private class LeaderboardEntryDelivery(
        private val callback: Leaderboards.LeaderboardEntryCallback,
        private val entry: LeaderboardEntry,
        private val status: LeaderboardStatus
    ) {
        fun deliver() {
            callback.onResult(Leaderboards.LeaderboardEntryResult(entry, status))
        }
    }
}
