package progression.stats

import com.netflix.games.NetflixResult
import com.netflix.games.progression.stats.SubmitStatRecordResult

/** Sends a batch of stored stats; the results are in the order of the stats. */
interface StatSubmitter {
    fun submitStats(): List<NetflixResult<SubmitStatRecordResult>>
}
