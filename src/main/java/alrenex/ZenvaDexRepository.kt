/*
 * Reads the cloud save for one profile and save key, and turns the local and remote slot state
 * into a ReadBlobResult. fetchAndSync queries account info and updates or deletes the stored slot
 * from the response, then calls decideOutcome. decideOutcome loads the slot pair and picks a
 * SyncStatus. buildResult then checks the profile, sends an analytics read event, and packages
 * either a conflict or a single slot's data.
 */
package alrenex

import android.content.Context
import app.zenvadex.ReadBlobResult
import app.zenvadex.SyncStatus
import app.alrenex.AnalyticsHost
import app.alrenex.ZenvaDexLogger
import app.graphql.fetch.AccountInfoFetcher
import zenvadex.SlotPair
import zenvadex.ZenvaDexEvents
import com.netflix.cl.model.game.ZenvaDexReadType
import com.netflix.games.storage.blobs.Base64BlobContainer
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.user.UserAgent

/**
 * Reads cloud save state for one profile and save key.
 */
class ZenvaDexRepository(
    val profileGuid: String,
    val saveKey: String,
    val userAgent: UserAgent,
    val context: Context,
    val store: zenvadex.Defaults,
    val eventSink: AnalyticsHost,
    val sessionId: String,
) {
    suspend fun fetchAndSync(): ReadBlobResult {
        val query = AccountInfoFetcher(saveKey, userAgent, sessionId, eventSink)
        val result = query.fetchAccountInfo()
        Environment.slots.run {
            // A success status leaves the store untouched. Otherwise, a response with a locale is
            // stored as a slot, and one without a locale removes the slot for this save key.
            if (isSuccessStatus(result.category)) {
                // No local change for a success status.
            } else if (result.locale != null) {
                store.upsertSlot(slotFromResponse(profileGuid, result))
            } else {
                store.deleteSlot(profileGuid, saveKey)
            }
        }

        return decideOutcome(result.category, result.region).also {
            Environment.slots.deleteSlot(profileGuid, store)
        }
    }

    suspend fun decideOutcome(status: SyncStatus, region: String?): ReadBlobResult {
        var outcome = status
        val pair = Environment.slots.loadSlotPair(profileGuid, saveKey, store)
        // When both slots exist, the incoming status survives only if the device is offline and
        // the first slot is dirty; otherwise it becomes NONE.
        if (pair.first != null && pair.second != null) {
            outcome = if (Environment.slots.isOffline(context) && pair.second != null && pair.first?.state == ZenvaDexEvents.DIRTY_DATA) {
                status
            } else {
                SyncStatus.NONE
            }
        }

        if (Environment.slots.isOffline(context)) {
            if (pair.first == null) {
                if (pair.second == null) {
                    outcome = SyncStatus.MISSING
                }
            }
        }

        val current = pair.first
        // A first slot without a checksum forces MISSING, overriding every earlier choice.
        // Otherwise, a success status with any slot present becomes LOCAL. For example, a success
        // status with only a second slot yields LOCAL.
        if (current != null && current.checksum == null) {
            outcome = SyncStatus.MISSING
        } else if (Environment.slots.isSuccessStatus(status) && (pair.first != null || pair.second != null)) {
            outcome = SyncStatus.LOCAL
        }

        Log.a(
            ZenvaDexSync2.decodeString(""),
            "${ZenvaDexSync2.decodeString("")}$outcome${ZenvaDexSync2.decodeString("")}${pair.first != null}${ZenvaDexSync2.decodeString("")}${pair.second != null}",
        )
        return buildResult(outcome, pair, region)
    }

    fun buildResult(status: SyncStatus, pair: SlotPair, region: String?): ReadBlobResult {
        var outcome = status
        var slotPair = pair
        // A profile other than the current one discards both slots and reports PROFILE_MISMATCH.
        // When offline with a dirty first slot, the second slot is dropped so the local copy is
        // returned instead of a conflict.
        if (profileGuid != userAgent.getCurrentProfileGuid()) {
            outcome = SyncStatus.PROFILE_MISMATCH
            slotPair = SlotPair(null, null)
        } else if (Environment.slots.isOffline(context) && slotPair.second != null) {
            if (slotPair.first?.state == ZenvaDexEvents.DIRTY_DATA) {
                slotPair = SlotPair(slotPair.first, null)
            }
        }

        Environment.slots.logSlotState(ZenvaDexSync2.decodeString(""), profileGuid, saveKey, sessionId, outcome, slotPair)

        ZenvaDexReadType.readId
            .also {
                // The read event prefers the second slot's etag and checksum, falling back to the
                // first slot's.
                val slotId = slotPair.second?.etag ?: slotPair.first?.etag
                (eventSink as ZenvaDexLogger)
                    .sendZenvaDexRead(it, saveKey, slotId, outcome.name, slotPair.second?.checksum ?: slotPair.first?.checksum)
            }

        val currentSlotPair = slotPair
        val selectedSlot = currentSlotPair.first
        val slot = selectedSlot

        // Both slots present gives an empty container plus a conflict. A first slot that does not
        // need sync gives its own data. Otherwise the second slot's data is used, or nulls when
        // there is no second slot.
        val result =
            if (slot != null && currentSlotPair.second != null) {
                val ok = Environment.slots
                ReadBlobResult(Base64BlobContainer(null, null), outcome, ok.toConflict(currentSlotPair), region)
            } else if (slot != null && !slot.needsSync()) {
                ReadBlobResult(
                    Base64BlobContainer(slot.lastError, slot.checksum),
                    outcome,
                    null,
                    region,
                )
            } else {
                val fallback = currentSlotPair.second
                ReadBlobResult(Base64BlobContainer(fallback?.lastError, fallback?.checksum), outcome, null, region)
            }

        return result
    }

    companion object {
        const val UNSET = 0
    }
}
