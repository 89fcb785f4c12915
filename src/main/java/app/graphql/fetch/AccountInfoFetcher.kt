/*
 * Runs one account-info GraphQL query through the user agent's repository and turns the answer
 * into a QueryParams with a SyncStatus. fetchAccountInfo sends the query and hands the returned
 * item to resultFromRequest, which picks a result by the item's type name. Any exception is
 * instead mapped to a status, reported with the current user id, and passed to errorResult. Every
 * failure, thrown or a bad response, ends in errorResult, so each error result is built from
 * accountId and profileGuid.
 */
package app.graphql.fetch

import app.zenvadex.SyncStatus
import app.alrenex.AnalyticsHost
import alrenex.Environment.slots as ZenvaDexInstances
import app.alrenex.ZenvaDexLogger
import app.graphql.fetch.QueryParams
import app.graphql.AccountInfoQuery
import app.graphql.FetchedItem
import app.input.ObjectTypeAccessorTenth
import app.input.ObjectTypeHolder42
import app.input.ObjectTypeHolderTwenty
import com.netflix.mediaclient.service.user.UserAgent

internal class AccountInfoFetcher(
    private val accountId: String,
    private val userAgent: UserAgent,
    private val profileGuid: String,
    private val config: AnalyticsHost,
) {
    suspend fun fetchAccountInfo(): QueryParams {
        return try {
            val result = userAgent.graphQLRepository.query(
                AccountInfoQuery(accountId),
                profileGuid = profileGuid,
            )
            resultFromRequest(result.data?.item)
        } catch (throwable: Exception) {
            val mapped = ZenvaDexInstances.mapErrorStatus(throwable)
            ZenvaDexInstances.reportError(
                throwable.message,
                mapped,
                (config as ZenvaDexLogger).currentUserId(),
                throwable,
            )
            errorResult(mapped, throwable.message)
        }
    }

    fun errorResult(reason: SyncStatus, message: String?): QueryParams =
        ZenvaDexInstances.buildResponse(accountId, profileGuid, reason, null, message)

    /**
     * Cases are tested in order, so a null item is handled before any typeName read; a type name
     * matching none of the three known types gets the same INVALID_RESPONSE as a null item.
     */
    fun resultFromRequest(item: FetchedItem?): QueryParams = when {
        item == null -> errorResult(SyncStatus.INVALID_RESPONSE, null)

        // Each snapshot field is null if any link in the chain is null; because raw is read with
        // ?., a missing raw gives null here rather than the text "null".
        item.typeName == ObjectTypeHolder42.type.name -> QueryParams(
            SyncStatus.SUCCESS,
            accountId,
            item.slot?.currentSnapshot?.payload?.label,
            item.slot?.currentSnapshot?.payload?.encoded?.base64Data,
            null,
            profileGuid,
            item.slot?.currentSnapshot?.payload?.raw?.toString(),
        )

        item.typeName == ObjectTypeAccessorTenth.type.name -> errorResult(
            SyncStatus.NOT_FOUND,
            null,
        )

        // Only this error case passes a message, taken from the item's conditional text.
        item.typeName == ObjectTypeHolderTwenty.objectType.name -> errorResult(
            SyncStatus.SERVER_ERROR,
            item.conditional?.text,
        )

        else -> errorResult(SyncStatus.INVALID_RESPONSE, null)
    }
}
