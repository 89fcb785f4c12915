/*
 * Implements the public StatsApi by handing each call straight to the StatsManager.
 * Aggregated-stat lookups go to fetchStat, submissions without a callback go to submitStat, and
 * submissions that want a result go to submitStatWithCallback.
 */
package app.core

import com.netflix.games.Callback
import com.netflix.games.progression.stats.AggregatedStat
import com.netflix.games.progression.stats.StatRecord
import com.netflix.games.progression.stats.StatsApi
import com.netflix.games.progression.stats.SubmitStatRecordResult

class StatsApiClient(listener: StatsManager) : StatsApi {

    private val listener: StatsManager = listener

    override fun getAggregatedStat(name: String, callback: Callback<AggregatedStat>) {
        listener.fetchStat(name, callback)
    }

    override fun submitStatRecord(statRecord: StatRecord) {
        listener.submitStat(statRecord)
    }

    override fun submitStatRecordNow(
        statRecord: StatRecord,
        callback: Callback<SubmitStatRecordResult>
    ) {
        listener.submitStatWithCallback(statRecord, callback)
    }
}
