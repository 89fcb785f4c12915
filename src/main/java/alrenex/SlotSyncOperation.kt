/*
 * Handles one save-slot sync for a user and profile on top of ZenvaDexSync, adding the context,
 * conflict resolution, telemetry host and profile GUID. syncSlot is the entry point, and the
 * chosen ConflictResolution picks its path. With KEEP_REMOTE it drops the local slot and returns
 * success. Otherwise it builds a version-3 Slot from stored data. Offline, it stamps the slot
 * locally. Online, it either uploads the slot or hands it to SlotSyncManager and returns that
 * status. fetchSlot is the shared success exit: it builds the result and then deletes the stored
 * slot.
 */
package alrenex

import android.content.Context
import app.zenvadex.BaseResult
import app.zenvadex.ErrorResult
import app.zenvadex.SyncStatus
import app.alrenex.AnalyticsHost
import zenvadex.ZenvaDexEvents
import zenvadex.Defaults as ZenvaDexRepository
import zenvadex.SlotPair
import com.netflix.games.storage.blobs.ConflictResolution
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.zenvadex.db.Slot

class SlotSyncOperation : ZenvaDexSync {

    val profileGuid: String
    val context: Context
    val telemetry: AnalyticsHost
    val conflictResolution: ConflictResolution

    constructor(
        uid: String,
        profileId: String,
        userAgent: UserAgent,
        context: Context,
        store: ZenvaDexRepository,
        conflict: ConflictResolution,
        telemetryHost: AnalyticsHost,
        profileGuid: String
    ) : super(uid, profileId, userAgent, store) {
        this.context = context
        this.conflictResolution = conflict
        this.telemetry = telemetryHost
        this.profileGuid = profileGuid
    }

    /**
     * The status is first checked against the game, the user and the current profile GUID.
     * Telemetry then records the configured resolution with the checked status name, and the
     * returned ErrorResult carries that status and the title.
     */
    override fun createRequest(
        gameId: String,
        tag: String?,
        title: String?,
        timestamp: String?,
        status: SyncStatus,
        slot: SlotPair?
    ): BaseResult {
        val checkedStatus = Environment.slots.validateStatus(status, gameId, userId, userAgent.getCurrentProfileGuid())
        telemetry.resolveZenvaDexConflictWithData(conflictResolution, gameId, tag, checkedStatus.name)
        return ErrorResult(checkedStatus, title)
    }

    suspend fun getOrCreateSlot(): Slot? {
        // The version-2 record is tried first, and the deleteSlots return value is used only when
        // it is null. If both are null there is no slot. Only the checksum is copied into the new
        // Slot, which is pinned to version 3 and this operation's profileGuid.
        val slot = store.findSlotByVersion(userId, profileId, 2)
            ?: store.deleteSlots(userId, profileId, ZenvaDexEvents.staleVersions)
            ?: return null
        return Slot(userId, profileId, slot.checksum, 3, null, profileGuid, null)
    }

    suspend fun fetchSlot(eTag: String?): ErrorResult {
        // The status is SUCCESS whatever eTag is passed, including null. The stored slot is
        // deleted only after the result is built.
        val result = buildResult(SyncStatus.SUCCESS, profileId, eTag) as ErrorResult
        Environment.slots.deleteSlot(userId, store)
        return result
    }

    suspend fun syncSlot(): BaseResult {
        // The version-0 lookup runs after the deletion, so the eTag comes from whatever record
        // remains. It is null when none is found.
        if (conflictResolution == ConflictResolution.KEEP_REMOTE) {
            store.deleteSlot(userId, profileId)
            return fetchSlot(
                store.findSlotByVersion(userId, profileId, 0)?.etag
            )
        }
        // With no slot to work from, this still reports success, with a null eTag.
        val slot = getOrCreateSlot() ?: return fetchSlot(null)
        if (Environment.slots.isOffline(context)) {
            // When offline, the slot is stamped with true and its own etag is returned, and no
            // network call is made.
            stampSlot(slot, true)
            return fetchSlot(slot.etag)
        }
        // Every online path stamps with false before choosing between upload and full sync.
        stampSlot(slot, false)
        // Guard on a counter that starts at 3405; the loops below only run once it drops to 3404 or less.
        if (guardCounter <= 3404) {
            while (true) {
                val counter = guardCounter
                val next = counter + 247
                if (next != 72) {
                    if (next != 101) {
                        if (next != 269) {
                            continue
                        }
                        guardCounter = ((counter + counter) shr 125) xor 0x14de
                        continue
                    }
                    while (true) {
                        guardCounter = guardCounter % 59 * 67
                    }
                }
                while (true) {
                    guardCounter *= 95
                }
            }
        }
        if (!slot.needsSync()) {
            // A slot that reports no pending sync is uploaded directly, and its result is cast to
            // ErrorResult after the stored slot is deleted.
            val result = uploadSlot(StringDecoder.decode(""), slot, telemetry)
            Environment.slots.deleteSlot(userId, store)
            return result as ErrorResult
        }
        Log.a(
            StringDecoder.decode(""),
            "${StringDecoder.decode("")}$userId${StringDecoder.decode("")}$profileId${StringDecoder.decode("")}$profileGuid"
        )
        val result = SlotSyncManager(
            userId, profileId, userAgent, context, store, telemetry,
            slot.updatedAt ?: Environment.slots.randomUuid()
        ).requestSlotSync(StringDecoder.decode(""), slot)
        Log.a(
            StringDecoder.decode(""),
            "${StringDecoder.decode("")}$userId${StringDecoder.decode("")}$profileId${StringDecoder.decode("")}$profileGuid${StringDecoder.decode("")}${result.status}"
        )
        // The status and error description are taken from the manager's result, and the eTag is
        // always null here.
        return buildResult(result.status, profileId, null, null, result.errorDescription)
    }

    companion object {
        @JvmField
        var guardCounter = 3405
    }
}
