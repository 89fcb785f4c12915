/*
 * Records how an entries request ended, then returns its outcome to the game. It is itself a
 * suspend block, so fetchEntries passes it straight to withContext under NonCancellable, and the
 * event and callback still happen after the caller is cancelled.
 */
package app.leaderboard

import app.auth.gate.GamingSessionTracker
import app.leaderboard.backend.DecodingWrapper
import app.leaderboard2.LeaderboardPageData
import app.leaderboard2.LeaderboardResponse
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.game.LeaderboardEventCompleted
import com.netflix.cl.model.game.LeaderboardService
import com.netflix.games.leaderboards.internal.LeaderboardStatus
import com.netflix.games.leaderboards.internal.Leaderboards
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Logs the end of an entries call and hands its page (null when it failed) to the callback on the main thread. */
class EntriesCallbackCoroutine(
    private val leaderboards: LeaderboardsImpl,
    private val service: LeaderboardService,
    private val leaderboardId: String,
    private val status: LeaderboardStatus,
    private val callback: Leaderboards.LeaderboardEntriesCallback,
    private val page: LeaderboardPageData?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The backend is cast to DecodingWrapper and its delegate is read as the game-play session
        // tracker. A null delegate logs the event with a null session id.
        val tracker = (leaderboards.backend as DecodingWrapper).delegate as GamingSessionTracker?
        Logger.logEvent(
            LeaderboardEventCompleted(
                leaderboardId,
                service,
                status.name,
                tracker?.currentSessionId
            )
        )
        // The event is logged before this switch, so it is recorded before the game sees the
        // result, which arrives on Dispatchers.Main.
        withContext(Dispatchers.Main) {
            callback.onResult(LeaderboardResponse(status, page))
        }
    }
}
