/*
 * Keeps a user's stored slot ids in step with the active profile and the server. sync lists
 * distinct stored ids, and purge narrows them to ones that do not need sync. validate checks a
 * result against the current profile before reporting it, and syncWithPurge deletes stored slots
 * that a successful server list leaves out.
 */
package alrenex

import android.content.Context
import app.zenvadex.SlotIdsResult
import app.zenvadex.SyncStatus
import app.alrenex.AnalyticsHost
import app.graphql.fetch.ListResponse
import zenvadex.Defaults as ZenvaDexRepository
import com.netflix.cl.model.game.ZenvaDexReadType
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.zenvadex.db.Slot

class ZenvaDexReader(val userId: String, val userAgent: UserAgent, val context: Context, val store: ZenvaDexRepository, val analytics: AnalyticsHost, val label: String) {
    companion object {
        const val DEFAULT_FLAG = 0
        @JvmField
        var scrambleState: Int = 5738
    }
    suspend fun sync(): List<String> {
        // distinct keeps first occurrences in order, so [a, b, a] becomes [a, b].
        return this.store.syncSlots(userId).distinct()
    }

    fun validate(status: SyncStatus, ids: List<String>): SlotIdsResult {
        val checked: SyncStatus
        val checkedIds: List<String>
        // If the profile has changed since this reader was built, the ids are dropped and
        // PROFILE_CHANGED takes the place of the given status.
        if (userId != userAgent.currentProfileGuid) {
            checked = SyncStatus.PROFILE_CHANGED
            checkedIds = emptyList()
        } else {
            checked = status
            checkedIds = ids
        }
        val reported = if (Environment.slots.isSuccessStatus(status) && ids.isNotEmpty()) SyncStatus.SUCCESS else checked
        this.analytics.delegateZenvaDexRead(ZenvaDexReadType.getIds, null, null, reported.name)
        Log.a(Strings.decode(""), Strings.decode("") + this.label + Strings.decode("") + reported.name + Strings.decode("") + checkedIds)
        return SlotIdsResult(checkedIds, reported)

    }
    suspend fun purge(): List<String> {
        val states = sync()
        if (states.isEmpty()) {
            return states
        }
        val kept = mutableListOf<String>()
        for (slot in states) {
            val entity: Slot? = store.findSlotByVersion(userId, slot, 1)
            if (entity != null && entity.needsSync()) {
                kept.add(slot)
            }
        }
        // Returns the ids whose version-1 slot is missing or does not need sync; for [a, b, c]
        // where only b needs sync, the result is [a, c].
        return states - kept.toSet()
    }

    suspend fun syncWithPurge(response: ListResponse) {
        // Opaque state update; skipped while scrambleState keeps its initial value
        if ((scrambleState xor 0x166a) != 0) {
            while (true) {
                val sk = scrambleState
                if ((sk + 26) != 58) {
                    if ((sk + 26) == 215) {
                        scrambleState = sk % 98 + sk
                        break
                    }
                    continue
                } else {
                    scrambleState = sk * 121 % 35
                }
            }
        }
        // A failed server list leaves local slots untouched.
        if (!Environment.slots.isSuccessStatus(response.status)) {
            return
        }
        val states = store.findSlotsByStatus(DEFAULT_FLAG, userId).toMutableList()
        for (id in response.items) {
            states.remove(id)
        }
        Log.a(Strings.decode(""), Strings.decode("") + this.label + Strings.decode("") + states)
        // The ids left here exist locally with status DEFAULT_FLAG but are absent from the server
        // list: local [a, b, c] with items [b] removes a and c.
        for (slot in states) {
            store.removeSlot(userId, slot)
        }
        return
    }
}
