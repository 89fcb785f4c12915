package x4

import com.netflix.cl.model.SummaryStatistics
import org.json.JSONObject
import r4.TraceType

/**
 * A system performance tracker, as the navigation performance tracker drives it: started and stopped
 * with the app and its screens, captured and read when a report is due, reset after it.
 */
abstract class Tracker(val type: TraceType) {
    /** Whether the tracker is running. */
    abstract val value: Boolean

    abstract fun start()

    abstract fun stop()

    abstract fun reset()

    /** Takes a sample now. */
    abstract fun capture()

    abstract fun hasData(): Boolean

    /** The summary of each measured value since the last reset. */
    abstract fun statistics(): Map<String, SummaryStatistics?>

    /** Values that the report carries besides the summaries. */
    open fun extraData(): JSONObject? = null
}
