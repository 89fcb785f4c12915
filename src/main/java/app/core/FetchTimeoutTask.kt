package app.core

import com.netflix.games.Callback
import com.netflix.games.NetflixResult
import com.netflix.games.progression.stats.AggregatedStat
import com.netflix.mediaclient.Log
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import stats.StatsAgentAdapter

/**
 * Ends a fetch of the aggregated stat [name] that took too long: the callback, if the fetch has
 * not handed it its result yet, gets the timeout error instead.
 */
class FetchTimeoutTask(
    private val pending: AtomicReference<Callback<AggregatedStat>?>,
    private val owner: StatsManager,
    private val name: String,
) : TimerTask() {

    override fun run() {
        val callback = pending.getAndSet(null) ?: return
        Log.a(StatTimeoutTask.decode(""), StatTimeoutTask.decode("") + name)
        val error = NetflixResult.withError(-6)
        MainScope().launch { notifyAggregatedStat(callback, error) }
        (owner.statsSink as StatsAgentAdapter).reportFetch(name, -6)
    }
}
