/*
 * Wraps a trace's JSON data in a reported-trace event named by the id passed from finishTrace,
 * passing null in place of the ignored sessionId.
 */
package app.tracing

import app.zalvozo.TraceEventSource
import com.netflix.cl.model.event.discrete.DataPerformanceTraceReported
import org.json.JSONObject

class TraceEventFactory(
    private val traceName: String,
) : TraceEventSource {
    override fun createEvent(
        data: JSONObject,
        sessionId: Long?,
        measurementId: Long,
    ): DataPerformanceTraceReported =
        DataPerformanceTraceReported(
            traceName,
            data,
            null,
            measurementId,
        )
}
