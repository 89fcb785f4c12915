package app.core

import com.netflix.games.NetflixResult
import com.netflix.games.progression.stats.StatRecord
import com.netflix.games.progression.stats.SubmitStatRecordResult
import com.netflix.games.progression.stats.db.Stat

/** Builds the submission results of stored stats. */
object FilterSlotsContinuation {
    /** The same error for each of the [stats]. */
    fun errorResults(code: Int, stats: List<Stat>): List<NetflixResult<SubmitStatRecordResult>> =
        stats.map { NetflixResult.withError(code) }

    /** The record that the game submitted for the stored [stat]. */
    fun recordOf(stat: Stat): StatRecord = StatRecord(stat.type, stat.createdAt.toInt())
}
