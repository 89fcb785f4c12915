/*
 * Creates SystemPerformanceTraceReported events from report data, a session id and a timestamp,
 * for the recorder's buildReport.
 */
package app.zalvozo

import com.netflix.cl.model.event.discrete.SystemPerformanceTraceReported
import org.json.JSONObject

class SystemPerformanceTraceFactory : TraceEventSource {

    override fun createEvent(
        data: JSONObject,
        sessionId: Long?,
        timestamp: Long
    ): SystemPerformanceTraceReported {
        return SystemPerformanceTraceReported(data, sessionId, timestamp)
    }
}
