/*
 * Times the HTTP part of a traced request. It reads the trace id from a request header and opens a
 * section on that trace's recorder before proceeding down the chain. After the response returns,
 * it records a timing with a JSON payload holding the id, then opens another section. Requests
 * without the header, or whose id has no active recorder, pass through unchanged.
 */
package app.tracing

import app.apollo.ApolloCallListener
import logging.LogTagProvider
import com.apollographql.apollo3.api.http.HttpRequest
import com.apollographql.apollo3.api.http.HttpResponse
import com.apollographql.apollo3.network.http.HttpInterceptor
import com.apollographql.apollo3.network.http.HttpInterceptorChain
import org.json.JSONObject

/**
 * Marks the network part of requests that carry a trace id header.
 */
class TraceHttpInterceptor(
    listener: ApolloTraceListener,
) : HttpInterceptor {
    val listener: ApolloCallListener = listener

    override suspend fun intercept(
        request: HttpRequest,
        chain: HttpInterceptorChain,
    ): HttpResponse {
        val traceHeader = request.headers.find { it.name == StringDecoder.decode("") }
        val traceId = traceHeader?.value

        // The section is opened before chain.proceed, so the network round trip falls inside it.
        traceId?.let {
            (listener as ApolloTraceListener).tracker.activeTraces[it]?.startSection(StringDecoder.decode(""))
        }

        val response = chain.proceed(request)

        if (traceId != null) {
            val recorder = (listener as ApolloTraceListener).tracker.activeTraces[traceId]
            recorder?.let {
                val payload =
                    JSONObject().apply {
                        put(StringDecoder.decode(""), traceId)
                    }
                it.recordTiming(StringDecoder.decode(""), payload)
            }
        }

        // A further section is opened once the response is back, for the work that follows the
        // network part.
        traceId?.let {
            (listener as ApolloTraceListener).tracker.activeTraces[it]?.startSection(StringDecoder.decode(""))
        }

        return response
    }

    companion object : LogTagProvider(StringDecoder.decode(""))
}
