/*
 * Keeps the traces in flight, keyed by generated ids, and turns a finished trace into a reported
 * event. registerTrace stores a recorder under a new id, and ApolloTraceListener and
 * TraceHttpInterceptor use that id to find the recorder. finishTrace maps the outcome flags to a
 * status and records the data access with the app's foreground or background state. It then logs
 * the built report and removes the recorder, so a finished id is not reported again.
 */
package app.tracing

import logging.LogTagProvider
import app.zalvozo.PerformanceTraceRecorder
import com.netflix.cl.Logger
import com.netflix.cl.model.NetflixTraceEventTypeDataAccess
import com.netflix.cl.model.NetflixTraceStatus
import com.netflix.cl.model.NetlixAppState
import com.netflix.mediaclient.service.NetflixPlatformProvider
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ThreadLocalRandom
import java.util.concurrent.TimeUnit

/**
 * Responsible for tracking requests, their times, etc
 */
class RequestTracker {
    /**
     * A concurrent map lets registerTrace, the listener and the interceptor read and write entries
     * without outside locking.
     */
    val activeTraces: ConcurrentHashMap<String, PerformanceTraceRecorder> = ConcurrentHashMap()

    fun registerTrace(performanceTraceRecorder: PerformanceTraceRecorder): String {
        // Masking keeps the low 32 bits, so values below 4_294_967_296 pass through unchanged and
        // larger ones wrap.
        val seconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) and 0xFFFFFFFFL
        val randomNum1 = ThreadLocalRandom.current().nextInt()
        val randomNum2 = ThreadLocalRandom.current().nextLong()
        // The id joins three formatted parts: seconds, a random int and a random long. Locale.US
        // keeps the output the same whatever the device locale is.
        val traceId = String.format(Locale.US, StringDecoder.decode(""), seconds) +
            String.format(Locale.US, StringDecoder.decode(""), randomNum1) +
            String.format(Locale.US, StringDecoder.decode(""), randomNum2)

        activeTraces[traceId] = performanceTraceRecorder
        return traceId
    }

    fun finishTrace(
        traceId: String?,
        operationName: String,
        hasErrors: Boolean,
        isNull: Boolean,
        message: String?,
    ) {
        if (traceId == null) {
            return
        }

        val performanceTraceRecorder = activeTraces[traceId]
        // An unknown id or an already-reported recorder ends the call with no report.
        if (performanceTraceRecorder == null || performanceTraceRecorder.reported.get()) {
            return
        }

        // Null data gives fail even when errors are also present, errors with data give
        // partialFail, and anything else gives success.
        val traceStatus =
            if (isNull) {
                NetflixTraceStatus.fail
            } else if (hasErrors && !isNull) {
                NetflixTraceStatus.partialFail
            } else {
                NetflixTraceStatus.success
            }

        PerformanceTraceRecorder.recordDataAccess(
            context = performanceTraceRecorder,
            section = operationName,
            dataAccessEventType = NetflixTraceEventTypeDataAccess.graphql,
            networkCallEvents = performanceTraceRecorder.tagMap.value[StringDecoder.decode("") + operationName],
            status = traceStatus,
            appState =
                if (NetflixPlatformProvider
                        .netflixPlatform
                        ?.getAgentRegistry()
                        ?.contextHolder
                        ?.hasStartedActivities() == true
                ) {
                    NetlixAppState.foreground
                } else {
                    NetlixAppState.background
                },
            statusMessage = message,
        )

        val eventSource = TraceEventFactory(traceId)
        Logger.logEvent(performanceTraceRecorder.buildReport(eventSource))
        // Removing by value drops every key mapped to this recorder.
        activeTraces.values.remove(performanceTraceRecorder)
    }

    companion object TraceLogTag : LogTagProvider(StringDecoder.decode("")) {
        const val DEFAULT_FLAGS = 0x0000
    }
}
