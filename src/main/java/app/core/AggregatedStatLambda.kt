/*
 * Suspending helper that forwards an aggregated stat result, success or error, unchanged to the
 * caller's callback.
 */
package app.core

import com.netflix.games.Callback
import com.netflix.games.NetflixResult
import com.netflix.games.progression.stats.AggregatedStat

internal suspend fun notifyAggregatedStat(
    callback: Callback<AggregatedStat>,
    result: NetflixResult<AggregatedStat>,
) {
    callback.onResult(result)
}
