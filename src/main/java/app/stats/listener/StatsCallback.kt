package app.stats.listener

import com.netflix.games.progression.stats.db.Stat

/** Hears about the stats that the stats database holds whenever they are loaded. */
interface StatsCallback {
    fun onStatsLoaded(stats: List<Stat>)
}
