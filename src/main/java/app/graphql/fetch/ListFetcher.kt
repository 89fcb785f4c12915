/*
 * Fetches a profile's list with one GraphQL query and wraps it in a ListResponse. fetchList passes
 * the returned items to resultFromRequest; an exception is mapped to a status, reported with the
 * current user id, and answered with that status and an empty list.
 */
package app.graphql.fetch

import app.zenvadex.SyncStatus
import app.alrenex.AnalyticsHost
import alrenex.Environment.slots as ZenvaDexInstances
import app.alrenex.ZenvaDexLogger
import app.graphql.ListQuery
import app.graphql.PairItem
import com.netflix.mediaclient.service.user.UserAgent

internal class ListFetcher(private val userAgent: UserAgent, private val profileId: String, private val config: AnalyticsHost) {
    suspend fun fetchList(): ListResponse {
        return try {
            val result =
                    userAgent.graphQLRepository.query(ListQuery(), profileGuid = profileId)
            resultFromRequest(result.data?.items)
        } catch (e: Exception) {
            val errorStatus = ZenvaDexInstances.mapErrorStatus(e)
            ZenvaDexInstances.reportError(
                    e.message,
                    errorStatus,
                    (config as ZenvaDexLogger).currentUserId(),
                    e,
            )
            ListResponse(errorStatus, emptyList())
        }
    }

    /**
     * Only a null list counts as INVALID_RESPONSE; an empty list is still SUCCESS, and three pairs
     * give three text strings in the same order.
     */
    fun resultFromRequest(items: List<PairItem>?) = when {
        items == null -> ListResponse(SyncStatus.INVALID_RESPONSE, emptyList())
        else -> ListResponse(SyncStatus.SUCCESS, items.map { it.text })
    }
}
