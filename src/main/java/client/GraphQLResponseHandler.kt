package client

import app.stats.key.PlatformHolder
import app.tracing.TraceHttpInterceptor
import com.apollographql.apollo3.ApolloClient
import graphql.GraphQLRequestFactory

/**
 * Holds the one Apollo client of the SDK, built on the endpoint and HTTP engine of [requestFactory];
 * where the sampled tracing config gives a trace listener, its interceptor marks the network part of
 * the traced requests.
 */
class GraphQLResponseHandler(requestFactory: GraphQLRequestFactory) {
    val client: ApolloClient = ApolloClient.Builder()
        .serverUrl(requestFactory.serverUrl)
        .httpEngine(requestFactory.createHttpEngine())
        .apply { PlatformHolder.getCachedConfig()?.analytics?.let { addHttpInterceptor(TraceHttpInterceptor(it)) } }
        .build()
}
