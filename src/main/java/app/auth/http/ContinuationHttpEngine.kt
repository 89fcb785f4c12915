package app.auth.http

import app.netflix.volley.NetworkAgent
import com.apollographql.apollo3.api.http.HttpRequest
import com.apollographql.apollo3.api.http.HttpResponse
import com.apollographql.apollo3.network.http.HttpEngine
import com.netflix.nfgsdk.internal.graphql.impl.request.NetflixApolloMslVolleyRequest
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.IOException

/**
 * Implements Apollo's HttpEngine by handing each HttpRequest to the NetworkAgent as a
 * NetflixApolloMslVolleyRequest and suspending until ContinuationHttpCallback resumes the
 * coroutine. If the agent refuses the request, the callback's onError is called directly, so
 * execute throws an ApolloNetworkException without waiting. When the coroutine is cancelled, a
 * RequestCanceller for the same request is invoked.
 */
class ContinuationHttpEngine(
    private val requestQueue: NetworkAgent
) : HttpEngine {
    override suspend fun execute(request: HttpRequest): HttpResponse {
        return suspendCancellableCoroutine { continuation ->
            val callback = ContinuationHttpCallback(continuation)

            val netflixRequest = NetflixApolloMslVolleyRequest(request, callback)
            val isDispatched = requestQueue.dispatchRequest(netflixRequest)
            // A false return means the request was not queued, so no network callback can resume
            // the coroutine; the failure is raised here instead.
            if (!isDispatched) {
                callback.onError(IOException(requestFailedMessage))
            }
            // The cancellation handler is registered even when dispatch failed.
            continuation.invokeOnCancellation(RequestCanceller(netflixRequest))
        }
    }

    /**
     * The engine holds no resources of its own, so there is nothing to release.
     */
    override fun dispose() {
        // No-op
    }

    companion object {
        private lateinit var nullParamMessage: String

        private lateinit var requestFailedMessage: String

        init {
            initStrings(false)
        }

        private fun initStrings(redirect: Boolean) {
            if (redirect) {
                initStrings(false)
            }
            // Decoded with the callback's companion keystream, not this class's own.
            nullParamMessage = ContinuationHttpCallback.Companion.decodeString("")

            requestFailedMessage = ContinuationHttpCallback.Companion.decodeString("")
        }
    }
}
