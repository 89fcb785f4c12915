/*
 * Connects Apollo call callbacks to per-trace recorders held in a shared RequestTracker and keyed
 * by a trace id string. markEvent opens timing sections for an operation, and recordCall records
 * timings and adds a network call event, measured from that operation's section start, to a
 * per-operation list. onResponse records a final timing and passes the response outcome to the
 * tracker, which reports the trace and removes it. Recorder updates are skipped when the id is
 * null or has no registered recorder.
 */
package app.tracing

import app.apollo.ApolloCallListener
import logging.LogTagProvider
import app.zalvozo.PerformanceTraceRecorder
import com.apollographql.apollo3.ApolloCall
import com.apollographql.apollo3.api.ApolloResponse
import com.netflix.cl.model.NetworkCallEvent
import com.netflix.mediaclient.Log
import java.util.concurrent.TimeUnit

/**
 * Apollo request tracing implementation
 */
class ApolloTraceListener(
    val tracker: RequestTracker = RequestTracker(),
) : ApolloCallListener {


    override fun markEvent(
        traceId: String?,
        operationName: String,
    ) {
        if (traceId != null) {
            tracker.activeTraces[traceId]?.startSection(StringDecoder.decode(""))
            // This section key is a decoded prefix plus the operation name, and recordCall and
            // finishTrace rebuild the same key to find its start time and events, so all three
            // must stay in step.
            tracker.activeTraces[traceId]?.startSection(StringDecoder.decode("") + operationName)
        }
    }

    override fun recordCall(
        traceId: String?,
        operationName: String,
    ) {
        if (traceId != null) {
            tracker.activeTraces[traceId]?.recordTiming(StringDecoder.decode(""))
        }
        if (traceId != null) {
            tracker.activeTraces[traceId]?.recordTiming(StringDecoder.decode(""))
            val recorder = tracker.activeTraces[traceId]
            if (recorder != null) {
                val sectionKey = StringDecoder.decode("") + operationName
                val startTime = recorder.startTimes[sectionKey]
                if (startTime != null) {
                    // The list is created on the first event for a key, so repeated calls for the
                    // same operation add to one list.
                    if (recorder.tagMap.value[sectionKey] == null) {
                        recorder.tagMap.value[sectionKey] = ArrayList()
                    }
                    // The duration is the microsecond clock minus the stored start, so that start
                    // is treated as microseconds: a start of 1_000_000 and a clock of 1_250 ms
                    // gives 250_000.
                    recorder.tagMap.value[sectionKey]?.add(
                        NetworkCallEvent(
                            TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis()) - startTime,
                            traceId,
                            startTime,
                        ),
                    )
                } else {
                    // A missing start time means no section was opened for this operation on this
                    // trace, so only a log line is written and no event is added.
                    Log.debug(PerformanceTraceRecorder.logTag.logTag, StringDecoder.decode("") + sectionKey)
                }
            }
        }
    }

    override fun onResponse(
        call: ApolloCall<*>,
        response: ApolloResponse<*>,
        traceId: String?,
    ) {
        if (traceId != null) {
            tracker.activeTraces[traceId]?.recordTiming(StringDecoder.decode(""))
        }

        val opName = call.operation.name()

        // A response counts as failed when it has errors or no data, and both flags are passed
        // separately so the tracker can tell a full failure from a partial one.
        if (response.hasErrors() || response.data == null) {
            val errorMessages =
                response.errors?.joinToString("\n") {
                    it.message
                }

            tracker.finishTrace(
                traceId = traceId,
                operationName = opName,
                hasErrors = response.hasErrors(),
                isNull = response.data == null,
                message = errorMessages,
            )

            Log.debug(logTag, StringDecoder.decode("") + opName + StringDecoder.decode(""))
            Log.debug(logTag, "" + errorMessages)
            Log.debug(logTag, "" + response.data)
        } else {
            // This is the path taken when data is present and there are no errors.
            tracker.finishTrace(
                traceId,
                opName,
                hasErrors = false,
                isNull = false,
                message = null,
            )
        }
    }

    companion object : LogTagProvider(StringDecoder.decode(""))
}
