/*
 * Performs a read for the owning repository. It logs the identifiers and deletes the profile's
 * slot. When online, it syncs the save key through a new ZenvaDexSync2 and returns fetchAndSync's
 * result, and any Exception becomes a reported error with an empty slot pair. When offline, it
 * skips the network and lets decideOutcome judge the local slots.
 */
package alrenex

import app.zenvadex.ReadBlobResult
import app.zenvadex.SyncStatus
import app.alrenex.ZenvaDexLogger
import zenvadex.SlotPair
import com.netflix.mediaclient.Log

/**
 * Runs the full read flow of a [ZenvaDexRepository], using only the local slots when offline.
 */
internal class SaveTask(private val owner: ZenvaDexRepository) {
    suspend fun execute(): ReadBlobResult =
        owner.run {
            Log.a(TAG, "$profileGuid$SEPARATOR$saveKey$SEPARATOR$sessionId")
            Environment.slots.deleteSlot(profileGuid, store)
            if (!Environment.slots.isOffline(context)) {
                try {
                    ZenvaDexSync2(profileGuid, userAgent, context, store, eventSink).syncSlotByKey(saveKey)
                    return@run fetchAndSync()
                } catch (error: Exception) {
                    val status = Environment.slots.mapErrorStatus(error)
                    Environment.slots.reportError(error.message, status, (eventSink as ZenvaDexLogger).currentUserId(), error)
                    return@run buildResult(status, SlotPair(null, null), null)
                }
            }

            // Reached only when offline, starting from LOCAL, then deleting the slot again as
            // fetchAndSync does after its decision.
            decideOutcome(SyncStatus.LOCAL, null).also {
                Environment.slots.deleteSlot(profileGuid, store)
            }
        }

    private companion object {
        val SEPARATOR get() = ZenvaDexSync2.decodeString("")
        val TAG get() = ZenvaDexSync2.decodeString("")
    }
}
