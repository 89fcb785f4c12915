package network.graphql

import client.GraphQLResponseHandler
import com.apollographql.apollo3.ApolloCall
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.http.HttpMethod
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository
import app.lifecycle.AppLifecycleManager
import app.zalvozo.PerformanceTraceRecorder
import stats.StatsKeyHolder
import sync.SyncSource
import app.tracing.ApolloTraceListener

/**
 * Concrete implementation of [GraphQLRepository] using Apollo Client.
 *
 * This repository handles executing GraphQL queries and mutations,
 * integrating with performance tracing.
 *
 * ## Features
 *
 * - Query execution with user context headers
 * - Mutation execution with optional extra headers
 * - Performance tracing for request tracking
 * - Source tagging of each request
 *
 * @property apolloClient The configured Apollo client wrapper
 */
class GraphQlRepositoryImpl(
    val apolloClient: GraphQLResponseHandler
) : GraphQLRepository {

    companion object {
        // Request header names and trace section names
        private val cacheKeyAltHeader: String = MutationCallLambda.decodeString("")
        private val cacheKeyHeader: String = MutationCallLambda.decodeString("")
        private val traceHeader: String = MutationCallLambda.decodeString("")
        private val requestSourceHeader: String = MutationCallLambda.decodeString("")
        private val userIdHeader: String = MutationCallLambda.decodeString("")
        private val cacheKeyName: String = MutationCallLambda.decodeString("")

        // Optional request headers
        private val secondaryIdHeader: String = MutationCallLambda.decodeString("")
        private val authFlagHeader: String = MutationCallLambda.decodeString("")
        private val authFlagValue: String = MutationCallLambda.decodeString("")

        // Performance tracing keys
        private val cacheStateKey: String = MutationCallLambda.decodeString("")
    }

    // Optional analytics/tracing listener
    val listener: ApolloTraceListener? =
        StatsKeyHolder.instance()?.let { (it as AppLifecycleManager).getAnalytics() }

    /**
     * Executes a GraphQL operation and reports its response to the listener.
     *
     * @param operation The Apollo call being executed
     * @param traceKey The performance trace identifier
     * @param block The suspending execution logic
     * @return The GraphQL response
     */
    suspend fun executeWithTrace(
        operation: ApolloCall<*>,
        traceKey: String?,
        block: suspend () -> ApolloResponse<*>
    ): ApolloResponse<*> {
        val response = block()
        listener?.onResponse(operation, response, traceKey)
        return response
    }

    /**
     * Prepares a request with performance tracing and source tagging.
     *
     * Sets up performance trace and adds HTTP headers for request tracking.
     *
     * @param operation The Apollo call to prepare
     * @param source Where the request originated from
     * @return Performance trace key if tracing is active, null otherwise
     */
    fun prepareRequest(operation: ApolloCall<*>, source: SyncSource): String? {
        val perf = listener

        // Set up performance tracing section
        val section = perf?.let {
            val recorder = with(it.tracker) {
                PerformanceTraceRecorder(3).apply {
                    startSection(traceHeader)
                    startSection(operation.operation.name())
                    startSection(cacheKeyName)
                }
            }
            perf.tracker.registerTrace(recorder).also { key ->
                if (key != null) {
                    perf.tracker.traces[key]?.endSection(cacheKeyName)
                    perf.tracker.traces[key]?.startSection(cacheStateKey)
                }
            }
        }

        // Add source and tracking headers
        val sourceValue = source.toString()
        val call = operation.addHttpHeader(requestSourceHeader, sourceValue).httpMethod(HttpMethod.Post)
        section?.let {
            call.addHttpHeader(cacheKeyHeader, it).addHttpHeader(cacheKeyAltHeader, it)
        }
        return section
    }

    override suspend fun mutate(
        mutation: Mutation<*>,
        source: SyncSource,
        userId: String?,
        useExtendedAuth: Boolean,
        secondaryId: String?
    ): ApolloResponse<*> {
        val call = apolloClient.client.mutation(mutation)

        // Add user ID header if present
        if (!userId.isNullOrEmpty()) {
            call.addHttpHeader(userIdHeader, userId)
        }

        // Add flag header if extended auth is enabled
        if (useExtendedAuth) {
            call.addHttpHeader(authFlagHeader, authFlagValue)
        }
        if (!secondaryId.isNullOrEmpty()) {
            call.addHttpHeader(secondaryIdHeader, secondaryId)
        }

        // Prepare and execute with tracing
        val traceKey = prepareRequest(call, source)
        return executeWithTrace(call, traceKey) {
            val opName = call.operation.name()
            listener?.markEvent(traceKey, opName)
            call.execute().also {
                listener?.recordCall(traceKey, opName)
            }
        }
    }

    override suspend fun query(
        query: Query<*>,
        userId: String?,
        secondaryId: String?
    ): ApolloResponse<*> {
        val call = apolloClient.client.query(query)

        // Add user ID header if present
        if (!userId.isNullOrEmpty()) {
            call.addHttpHeader(userIdHeader, userId)
        }

        // Add secondary ID header if present
        if (!secondaryId.isNullOrEmpty()) {
            call.addHttpHeader(secondaryIdHeader, secondaryId)
        }

        // Prepare and execute with tracing (queries use the default source)
        val traceKey = prepareRequest(call, SyncSource.DEFAULT)
        return executeWithTrace(call, traceKey) {
            val opName = call.operation.name()
            listener?.markEvent(traceKey, opName)
            call.execute().also {
                listener?.recordCall(traceKey, opName)
            }
        }
    }

}
