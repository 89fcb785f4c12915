/*
 * Pushes one game's locally stored slots to the sync layer. syncAll and syncSlotByKey return early
 * when offline, then look up version-1 slot records in storage and pass each one found to
 * syncSlot. syncSlot sends a SlotSyncManager request when the slot reports needsSync, and
 * otherwise runs a SlotSyncOperation with KEEP_LOCAL conflict resolution. Both paths take the
 * slot's updatedAt as the timestamp, or a fresh random id when it is null.
 */
package alrenex

import android.content.Context
import app.alrenex.AnalyticsHost
import zenvadex.Defaults as ZenvaDexRepository
import com.netflix.games.storage.blobs.ConflictResolution
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.zenvadex.db.Slot

class ZenvaDexSync2(
    private val gameId: String,
    private val userAgent: UserAgent,
    private val context: Context,
    private val storage: ZenvaDexRepository,
    private val cipher: AnalyticsHost
) {

    suspend fun syncSlot(slot: Slot) {
        if (slot.needsSync()) {
            Log.a(
                decodeString(""),
                StringBuilder(decodeString(""))
                    .append(slot.key)
                    .append(decodeString(""))
                    .append(slot.payload)
                    .append(decodeString(""))
                    .append(slot.updatedAt)
                    .toString()
            )

            val timestamp = slot.updatedAt ?: Environment.slots.randomUuid()

            SlotSyncManager(
                gameId,
                slot.payload,
                userAgent,
                context,
                storage,
                cipher,
                timestamp
            ).requestSlotSync(decodeString(""), slot)
        } else {
            val timestamp = slot.updatedAt ?: Environment.slots.randomUuid()

            SlotSyncOperation(
                gameId,
                slot.payload,
                userAgent,
                context,
                storage,
                ConflictResolution.KEEP_LOCAL,
                cipher,
                timestamp
            ).syncSlot()
        }
    }

    suspend fun syncAll() {
        if (Environment.slots.isOffline(context)) {
            Log.a(decodeString(""), decodeString(""))
            return
        }

        // Each key returned for status 1 is resolved to its version-1 record, and keys with no
        // such record are skipped.
        val pendingSlots = storage.findSlotsByStatus(1, gameId)

        if (pendingSlots.isNotEmpty()) {
            pendingSlots.forEach { key ->
                storage.findSlotByVersion(gameId, key, 1)?.let { slot ->
                    syncSlot(slot)
                }
            }
        }
    }

    suspend fun syncSlotByKey(key: String) {
        if (Environment.slots.isOffline(context)) {
            Log.a(decodeString(""), decodeString(""))
            return
        }

        // A key with no version-1 record is a silent no-op.
        storage.findSlotByVersion(gameId, key, 1)?.let { slot ->
            syncSlot(slot)
        }
    }

    companion object {
        @JvmField
        var stringSeed: Int = 0

        /**
         * Built on the first decode and reused by every later call.
         */
        private var decodeKey: CharArray? = null

        // Decodes an obfuscated string literal with a lazily built key table.
        fun decodeString(input: String): String {
            val key = decodeKey ?: run {
                val newKey = CharArray(32767)
                decodeKey = newKey
                var acc = 3
                // Each entry depends on the accumulator left by the previous one, so the table
                // must be filled in index order.
                repeat(32767) { i ->
                    acc = (acc + (acc xor i) + 27) % 63
                    newKey[i] = acc.toChar()
                }
                newKey
            }

            // Character i of the input is XORed with key entry i, so applying the function twice
            // returns the original text. The input must not be longer than the table's 32767
            // entries.
            return CharArray(input.length) { i ->
                (input[i].code xor key[i].code).toChar()
            }.concatToString()
        }
    }
}
