package com.netflix.games.progression.stats

import com.netflix.games.Callback

/**
 * The game's stats calls: submit a [StatRecord] (queued, or at once with its result), and fetch
 * the [AggregatedStat] that the service keeps for a stat.
 */
interface StatsApi {
    /** Fetches the aggregated value of the stat [name] for the current profile. */
    fun getAggregatedStat(name: String, callback: Callback<AggregatedStat>)

    /** Queues the record; it is sent with the next flush of the current profile's stats. */
    fun submitStatRecord(statRecord: StatRecord)

    /** Sends the record at once; the callback gets the submitted record and the new aggregate. */
    fun submitStatRecordNow(statRecord: StatRecord, callback: Callback<SubmitStatRecordResult>)
}
