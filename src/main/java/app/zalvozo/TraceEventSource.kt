package app.zalvozo

import com.netflix.cl.model.event.discrete.PerformanceTraceReported
import org.json.JSONObject

/** Makes the client-log event that reports a performance trace's data. */
interface TraceEventSource {
    fun createEvent(
        data: JSONObject,
        sessionId: Long?,
        measurementId: Long,
    ): PerformanceTraceReported
}
