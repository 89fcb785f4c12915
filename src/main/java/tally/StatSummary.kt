/*
 * Turns a value's count, sum, extremes and mean into the JSON of a performance summary.
 */
package tally

import com.netflix.cl.model.SummaryStatistics
import org.json.JSONObject

/** The summary of a measured value, as a performance trace reports it. */
class StatSummary(
    val count: Long,
    val sum: Double,
    val min: Double,
    val max: Double,
) : SummaryStatistics() {
    /**
     * The parent's fields come first; mean is sum over count, for example 10.0 over 4 gives 2.5,
     * and 0.0 when count is zero.
     */
    override fun toJSONObject(): JSONObject =
        super.toJSONObject()
            .put(KEY_COUNT, count)
            .put(KEY_SUM, sum)
            .put(KEY_MIN, min)
            .put(KEY_MAX, max)
            .put(KEY_MEAN, if (count > 0) sum / count else 0.0)

    companion object {
        private const val KEY_COUNT = "count"
        private const val KEY_SUM = "sum"
        private const val KEY_MIN = "min"
        private const val KEY_MAX = "max"
        private const val KEY_MEAN = "mean"
    }
}
