package app.core

import com.netflix.games.Callback
import com.netflix.games.progression.stats.StatRecord
import com.netflix.games.progression.stats.SubmitStatRecordResult

/** Takes the stat records that the game submits. */
interface StatRecordExecutor {
    /** Stores the record for the next flush of the current profile's stats. */
    fun submitStat(statRecord: StatRecord)

    /** Stores the record, flushes at once and hands the result of the record to the callback. */
    fun submitStatWithCallback(statRecord: StatRecord, callback: Callback<SubmitStatRecordResult>)
}
