/*
 * Syncs one stored slot for a game and profile with a remote service and turns the outcome into a
 * DeleteBlobResult. syncSlot reads the stored slot and builds a fresh one from it. When the device
 * is offline, it marks that slot deleted locally. Otherwise it sends the slot through
 * requestSlotSync, which calls GraphQlFetcher and passes the reply to applySyncResult.
 * applySyncResult branches on the returned status to remove, save or update stored slots.
 * createResult validates the status, logs it and attaches conflict data when a slot pair is given.
 */
package alrenex

import android.content.Context
import app.zenvadex.DeleteBlobResult
import app.zenvadex.SyncStatus
import app.alrenex.AnalyticsHost
import app.alrenex.ZenvaDexLogger
import app.alrenex.ZenvaDexRequests
import app.graphql.fetch.GraphQlFetcher
import app.graphql.fetch.QueryParams
import zenvadex.Defaults as ZenvaDexRepository
import zenvadex.SlotPair
import com.netflix.cl.model.game.ZenvaDexWriteType
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.zenvadex.db.Slot

class SlotSyncManager(
    val gameId: String,
    val profileId: String,
    private val userAgent: UserAgent,
    private val context: Context,
    val zenvaDexApi: ZenvaDexRepository,
    val eventLogger: AnalyticsHost,
    val clientVersion: String
) {
    /**
     * markSlot always runs before the upsert. State is set to 1 only for a local deletion;
     * otherwise the slot keeps whatever state newSlot gave it.
     */
    suspend fun markDeleted(slot: Slot, isLocallyDeleted: Boolean) {
        zenvaDexApi.markSlot(gameId, profileId)
        
        if (isLocallyDeleted) {
            slot.state = 1
        }
        
        zenvaDexApi.upsertSlot(slot)
    }
    
    suspend fun syncSlot(): DeleteBlobResult {
        val slotFromDb = zenvaDexApi.getSlot(gameId, profileId)
        val syncedSlot = Environment.slots.newSlot(gameId, profileId, clientVersion, null, null, slotFromDb)
        // The offline path never reaches the network. Because of `also`, deleteSlot runs only
        // after the DELETED result has been built and logged.
        return if (Environment.slots.isOffline(context)) {
            markDeleted(syncedSlot, true)
            createResult(SyncStatus.DELETED, profileId)
                .also { Environment.slots.deleteSlot(gameId, zenvaDexApi) }
        } else {
            markDeleted(syncedSlot, false)
            // The online path stores the slot without changing its state before the remote request
            // decides the outcome.
            requestSlotSync(ZenvaDexSync2.decodeString(""), syncedSlot)
        }
    }
    
    suspend fun requestSlotSync(
        caller: String,
        requestSlot: Slot
    ): DeleteBlobResult {
        // The value read here is used as the etag for the request, so it must be read before the
        // fetcher is built.
        val etagFromDb = zenvaDexApi.getSlot(gameId, profileId)
        
        Log.a(
            caller,
            ZenvaDexSync2.decodeString("") + gameId + ZenvaDexSync2.decodeString("") + requestSlot.payload +
                ZenvaDexSync2.decodeString("") + clientVersion + ZenvaDexSync2.decodeString("") + etagFromDb
        )

        // When updatedAt is null, clientVersion is sent in its place. eventLogger must be a
        // ZenvaDexLogger, or the cast throws.
        val networkGraphQl = GraphQlFetcher(
            profileId, etagFromDb, requestSlot.updatedAt ?: clientVersion, userAgent, requestSlot.key, eventLogger as ZenvaDexLogger
        )
        val queryParams = networkGraphQl.fetchFromGraphQl()
        return applySyncResult(requestSlot, queryParams)
    }

    private suspend fun applySyncResult(
        syncedSlot: Slot,
        queryParams: QueryParams
    ): DeleteBlobResult {
        // The lookup uses the reply's userId and sessionId. It runs before the status check, so it
        // also runs for statuses that return early.
        val blobFromDb = zenvaDexApi.findSlot(gameId, queryParams.userId, queryParams.sessionId)
        val slotFound = blobFromDb != null
        // Statuses that isSuccessStatus accepts return here, so no branch below and no final
        // deleteSlot runs for them.
        if (Environment.slots.isSuccessStatus(queryParams.category)) {
            return createResult(queryParams.category, queryParams.userId)
        }
        val result: DeleteBlobResult
        when (queryParams.category) {
            SyncStatus.DELETED -> {
                zenvaDexApi.removeSlot(gameId, profileId)
                zenvaDexApi.deleteSlot(gameId, profileId)

                result = createResult(SyncStatus.DELETED, queryParams.userId)
            }

            // The server's slot is always saved. Only when a local slot matched is the session
            // updated and the caller's slot saved again; then the stored pair is loaded, and
            // createResult turns it into conflict data.
            SyncStatus.CONFLICT -> {
                val slot = Environment.slots.slotFromResponse(gameId, queryParams)
                zenvaDexApi.saveSlot(slot)

                val syncResult: DeleteBlobResult
                if (!slotFound) {
                    syncResult = createResult(SyncStatus.CONFLICT, queryParams.userId)
                } else {
                    zenvaDexApi.updateSlot(gameId, profileId, queryParams.sessionId)

                    zenvaDexApi.saveSlot(
                        Environment.slots.slotForCaller(
                            gameId, syncedSlot
                        )
                    )

                    val newSlotPair = Environment.slots.loadSlotPair(
                        gameId,
                        profileId,
                        zenvaDexApi
                    )
                    syncResult = createResult(queryParams.category, profileId, newSlotPair)
                }
                result = syncResult
            }

            SyncStatus.FAILED, SyncStatus.ERROR -> {
                if (slotFound) {
                    zenvaDexApi.updateSlot(gameId, profileId, queryParams.sessionId)
                }
                zenvaDexApi.deleteSlot(gameId, profileId)

                // The reply's region is passed through as the result's error text.
                result = createResult(queryParams.category, queryParams.userId, null, queryParams.region)
            }

            else -> {
                // Any other status only refreshes the session of a matching stored slot and
                // reports under profileId.
                if (slotFound) {
                    zenvaDexApi.updateSlot(gameId, profileId, queryParams.sessionId)
                }
                result = createResult(queryParams.category, profileId)
            }
        }
        // This cleanup runs after every branch of the when.
        Environment.slots.deleteSlot(gameId, zenvaDexApi)
        return result
    }

    fun createResult(status: SyncStatus, userId: String?,
        slotPair: SlotPair? = null, error: String? = null): DeleteBlobResult {
        val result = Environment.slots.validateStatus(status, userId, gameId, userAgent.getCurrentProfileGuid())
        // The etag is null whenever no slot pair is given, which covers every result except a
        // matched conflict.
        ZenvaDexRequests.logWriteReceived(eventLogger, ZenvaDexWriteType.deleteSlot, profileId, slotPair?.second?.etag, result.name
        )
        if (slotPair == null) {
            Log.a(
                ZenvaDexSync2.decodeString(""),
                ZenvaDexSync2.decodeString("") + gameId + ZenvaDexSync2.decodeString("") + profileId +
                    ZenvaDexSync2.decodeString("") + clientVersion + ZenvaDexSync2.decodeString("") + result.name
            )

            return DeleteBlobResult(result, null, error)
        } else {
            Environment.slots.logSlotState(
                ZenvaDexSync2.decodeString(""),
                gameId,
                profileId,
                clientVersion,
                result,
                slotPair
            )
            // Conflict data is built only from a slot pair, so results without a pair always carry
            // a null conflict.
            val conflict = Environment.slots.toConflict(slotPair)
            return DeleteBlobResult(result, conflict, error)
        }
    }
}
