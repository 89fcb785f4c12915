package stats

import app.auth.gate.GamingSessionTracker
import app.core.StatTimeoutTask
import app.stats.listener.StatsCallback
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.game.StatEventCompleted
import com.netflix.cl.model.game.StatItem
import com.netflix.cl.model.game.StatsService
import com.netflix.games.errors.ErrorCodes
import com.netflix.games.progression.stats.db.Stat
import com.netflix.mediaclient.Log

/**
 * Files the stats events under the game-play session that the [tracker] knows, and hears about
 * the stats that the stats database loads.
 */
class StatsAgentAdapter(private val tracker: GamingSessionTracker) : StatsCallback {

    /** The id of the game-play session that the stats events belong to. */
    fun statsContext(): String = tracker.currentSessionId()

    /** Logs the end of a fetch of the aggregated stat [name] with its error code (0 when it succeeded). */
    fun reportFetch(name: String, errorCode: Int) {
        Logger.logEvent(
            StatEventCompleted(
                StatItem(name, null, ""),
                StatsService.fetchAggregatedStat,
                0L,
                ErrorCodes.getErrorString(errorCode),
                statsContext()
            )
        )
    }

    override fun onStatsLoaded(stats: List<Stat>) {
        Log.d(StatTimeoutTask.decode(""), StatTimeoutTask.decode("") + stats.size)
    }
}
