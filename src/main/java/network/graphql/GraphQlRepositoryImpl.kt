package network.graphql

import client.GraphQLResponseHandler
import com.apollographql.apollo3.ApolloCall
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.http.HttpMethod
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository
import app.lifecycle.AppLifecycleManager
import app.zalvozo.PerformanceTraceRecorder
import app.stats.key.PlatformHolder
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
        PlatformHolder.getCachedConfig()?.let { (it as AppLifecycleManager).analytics }

    /**
     * Executes a GraphQL operation and reports its response to the listener.
     *
     * @param operation The Apollo call being executed
     * @param traceKey The performance trace identifier
     * @param block The suspending execution logic
     * @return The GraphQL response
     */
    suspend fun <D : Operation.Data> executeWithTrace(
        operation: ApolloCall<D>,
        traceKey: String?,
        block: suspend () -> ApolloResponse<D>
    ): ApolloResponse<D> {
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
    fun prepareRequest(operation: ApolloCall<*>, source: SyncSource?): String? {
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
                    perf.tracker.activeTraces[key]?.let { PerformanceTraceRecorder.recordTiming(it, cacheKeyName, null) }
                    perf.tracker.activeTraces[key]?.startSection(cacheStateKey)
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

    override suspend fun <D : Mutation.Data> mutate(
        mutation: Mutation<D>,
        source: SyncSource?,
        profileGuid: String?,
        useExtendedAuth: Boolean,
        qualifier: String?
    ): ApolloResponse<D> {
        val call = apolloClient.client.mutation(mutation)

        // Add user ID header if present
        if (!profileGuid.isNullOrEmpty()) {
            call.addHttpHeader(userIdHeader, profileGuid)
        }

        // Add flag header if extended auth is enabled
        if (useExtendedAuth) {
            call.addHttpHeader(authFlagHeader, authFlagValue)
        }
        if (!qualifier.isNullOrEmpty()) {
            call.addHttpHeader(secondaryIdHeader, qualifier)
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

    override suspend fun <D : Query.Data> query(
        query: Query<D>,
        profileGuid: String?,
        qualifier: String?
    ): ApolloResponse<D> {
        val call = apolloClient.client.query(query)

        // Add user ID header if present
        if (!profileGuid.isNullOrEmpty()) {
            call.addHttpHeader(userIdHeader, profileGuid)
        }

        // Add secondary ID header if present
        if (!qualifier.isNullOrEmpty()) {
            call.addHttpHeader(secondaryIdHeader, qualifier)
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
