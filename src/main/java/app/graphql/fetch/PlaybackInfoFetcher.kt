/*
 * Sends a playback mutation for an account, profile and session and turns the reply into a
 * QueryParams with a SyncStatus. fetchPlaybackInfo computes a checksum of profileGuid, sends it
 * with the ids, locale and sessionId, and hands the returned item to resultFromRequest, which
 * chooses a result by the item's type name. Exceptions are mapped to a status, reported with the
 * current user id and returned through errorResult. The companion holds decodeString, a character
 * XOR decoder that ListResponse also uses for its display text.
 */
package app.graphql.fetch

import app.zenvadex.SyncStatus
import app.alrenex.AnalyticsHost
import alrenex.Environment.slots as ZenvaDexInstances
import app.alrenex.ZenvaDexLogger
import app.graphql.fetch.QueryParams
import app.graphql.PlaybackItem
import app.graphql.PlaybackMutation
import app.graphql.type.Group
import app.input.ObjectTypeAccessorEleventh
import app.input.ObjectTypeHolder20
import app.graphql.type.ObjectTypeHolderNine
import app.input.ObjectTypeHolderTwenty
import app.input.PlainObjectTypeO
import com.netflix.mediaclient.service.user.UserAgent

internal class PlaybackInfoFetcher(
    private val accountId: String,
    private val profileId: String?,
    private val profileGuid: String,
    private val sessionId: String,
    private val userAgent: UserAgent,
    private val locale: String,
    private val config: AnalyticsHost,
) {
    suspend fun fetchPlaybackInfo(): QueryParams {
        return try {
            // The checksum is derived from profileGuid and sent next to it in the mutation.
            val checksum = ZenvaDexInstances.crc32Checksum(profileGuid)
            val result = userAgent.graphQLRepository.mutate(
                PlaybackMutation(accountId, profileId, profileGuid, checksum),
                null,
                locale,
                false,
                sessionId,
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

    /**
     * Error results here are built from accountId and sessionId, not profileGuid.
     */
    fun errorResult(reason: SyncStatus, message: String?): QueryParams =
        ZenvaDexInstances.buildResponse(accountId, sessionId, reason, null, message)

    /**
     * Cases are tested in order; a null item is handled before typeName is read, and an unknown
     * type name falls through to INVALID_RESPONSE.
     */
    fun resultFromRequest(item: PlaybackItem?): QueryParams = when {
        item == null -> errorResult(SyncStatus.INVALID_RESPONSE, null)

        // The last value is built by a string template, so a missing fragment value becomes the
        // text "null" rather than a null field.
        item.typeName == PlainObjectTypeO.type.name -> QueryParams(
            SyncStatus.SUCCESS,
            accountId,
            item.info?.author?.banner?.fragment?.cursor,
            profileGuid,
            null,
            sessionId,
            "${item.info?.author?.banner?.fragment?.value}",
        )

        // A conflict still carries the payload's label, base64 data and raw text, like a success
        // but with status CONFLICT.
        item.typeName == ObjectTypeAccessorEleventh.type.name -> QueryParams(
            SyncStatus.CONFLICT,
            accountId,
            item.flags?.flagGroup?.payload?.label,
            item.flags?.flagGroup?.payload?.encoded?.base64Data,
            null,
            sessionId,
            item.flags?.flagGroup?.payload?.raw?.toString(),
        )

        // This and the next two cases map a type to a save status and carry no message.
        item.typeName == ObjectTypeHolderNine.type.name -> errorResult(
            SyncStatus.SAVE_REJECTED,
            null,
        )

        item.typeName == Group.type.name -> errorResult(
            SyncStatus.SAVE_FAILED,
            null,
        )

        item.typeName == ObjectTypeHolder20.type.name -> errorResult(
            SyncStatus.SAVE_BLOCKED,
            null,
        )

        // Only this error case carries a message, the item's conditional text.
        item.typeName == ObjectTypeHolderTwenty.objectType.name -> errorResult(
            SyncStatus.SERVER_ERROR,
            item.conditional?.text,
        )

        else -> errorResult(SyncStatus.INVALID_RESPONSE, null)
    }


    companion object {
        /**
         * Built on the first decodeString call and kept for all later calls.
         */
        private var xorKey: CharArray? = null

        /**
         * Decodes a string by XOR-ing each character with a key table that is built once.
         */
        internal fun decodeString(str: String): String {
            // Each of the 32767 entries comes from a running state taken modulo 63, so every key
            // character lies in 0 to 62.
            if (xorKey == null) {
                var state = 0x3
                xorKey = CharArray(32767) {
                    state = (state + (state xor it) + 0x61) % 63
                    state.toChar()
                }
            }
            // Character i is XORed with key entry i, so applying the decoder twice returns the
            // input; an input longer than 32767 characters runs past the key table.
            return str.toCharArray().mapIndexed { i, ch -> (ch.code xor xorKey!![i].code).toChar() }
                .toCharArray().concatToString()
        }
    }
}
