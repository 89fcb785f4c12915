/*
 * Runs a sync-status GraphQL mutation through the user agent's repository and turns its answer, or
 * any exception, into a QueryParams value. fetchFromGraphQl makes the suspended call and hands the
 * typed result to resolveResult. On failure it asks Environment.slots to classify and report the
 * exception, then builds a result from that status. resolveResult switches on the returned
 * __typename, building SyncDisabled and SyncEnabled answers locally. Every other outcome goes
 * through buildResult, which defers to Environment.slots.buildResponse with this fetcher's
 * endpoint and clientName.
 */
package app.graphql.fetch

import com.netflix.mediaclient.service.user.UserAgent
import alrenex.Environment
import app.alrenex.AnalyticsHost
import app.alrenex.ZenvaDexLogger
import operations.ActionFragmentAdapter
import operations.SyncStatusQuery
import schema.SyncDisabled
import schema.SyncEnabled
import schema.SyncFailed
import schema.SyncUnavailable
import app.zenvadex.SyncStatus

class GraphQlFetcher(
    val endpoint: String,
    val authToken: String?,
    val clientName: String,
    val userAgent: UserAgent,
    val queryName: String,
    val logger: ZenvaDexLogger
) {

    companion object {
        lateinit var loggerName: String
        lateinit var clientNameName: String
        lateinit var userAgentName: String
        lateinit var illegalStateMessage: String
        lateinit var endpointName: String
        lateinit var queryNameName: String

        init {
            initStrings(false)
        }

        fun initStrings(reload: Boolean) {
            if (reload) {
                initStrings(false)
            }
            loggerName = PlaybackInfoFetcher.decodeString("")
            clientNameName = PlaybackInfoFetcher.decodeString("")
            userAgentName = PlaybackInfoFetcher.decodeString("")
            illegalStateMessage = PlaybackInfoFetcher.decodeString("")
            endpointName = PlaybackInfoFetcher.decodeString("")
            queryNameName = PlaybackInfoFetcher.decodeString("")
        }
    }

    /**
     * Suspends until mutate returns. A missing response body or result becomes a null outcome,
     * which resolveResult reports as INVALID_RESPONSE.
     */
    suspend fun fetchFromGraphQl(): QueryParams {
        try {
            val response = userAgent.graphQLRepository.mutate(
                SyncStatusQuery(endpoint, authToken),
                null,
                queryName,
                qualifier = clientName
            )

            val result: ActionFragmentAdapter? = response.data?.result

            return resolveResult(result)
        } catch (e: Exception) {
            val status = Environment.slots.mapErrorStatus(e)
            Environment.slots.reportError(e.message, status, logger.currentUserId(), e)
            return buildResult(status, e.message)
        }
    }

    fun resolveResult(outcome: ActionFragmentAdapter?): QueryParams {
        if (outcome == null) {
            return buildResult(SyncStatus.INVALID_RESPONSE, null)
        }

        // The __typename string is compared with each schema type's name, and a name matching none
        // gives INVALID_RESPONSE. SyncFailed passes through its own message, which may be null.
        val status =
            when (outcome.__typename) {
                SyncDisabled.type.name ->
                    buildSyncDisabledParams(outcome)
                SyncEnabled.type.name ->
                    buildSyncEnabledParams(outcome)
                SyncUnavailable.type.name ->
                    buildResult(SyncStatus.ERROR, null)
                SyncFailed.type.name ->
                    buildResult(SyncStatus.FAILED, outcome.onSyncFailed?.message)
                else -> buildResult(SyncStatus.INVALID_RESPONSE, null)
            }

        return status
    }

    /**
     * Uses the fetcher's endpoint as userId when the SyncDisabled payload or its userId is null.
     */
    private fun buildSyncDisabledParams(outcome: ActionFragmentAdapter): QueryParams {
        return QueryParams(
            category = SyncStatus.DELETED,
            userId = outcome.onSyncDisabled?.userId ?: endpoint,
            deviceId = outcome.onSyncDisabled?.deviceId,
            locale = null,
            region = null,
            sessionId = clientName,
            source = null
        )
    }

    /**
     * Reads label, base64 data and raw value from the same nested config fragment; a null anywhere
     * along that chain leaves the field null.
     */
    private fun buildSyncEnabledParams(outcome: ActionFragmentAdapter): QueryParams {
        return QueryParams(
            category = SyncStatus.CONFLICT,
            userId = endpoint,
            deviceId = outcome.onSyncEnabled?.config?.syncConfigFragment?.label,
            locale = outcome.onSyncEnabled?.config?.syncConfigFragment?.encoded?.base64Data,
            region = null,
            sessionId = clientName,
            source = outcome.onSyncEnabled?.config?.syncConfigFragment?.raw?.toString()
        )
    }

    fun buildResult(status: SyncStatus, message: String?): QueryParams {
        return Environment.slots.buildResponse(endpoint, clientName, status, null, message)
    }
}
