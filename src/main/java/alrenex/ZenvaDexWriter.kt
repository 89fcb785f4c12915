/*
 * Builds the result of a slot save. The status is checked against the user and the active profile,
 * reported to analytics, and wrapped with any conflict built from a slot pair. The user, key,
 * agent and store come from the ZenvaDexSync base.
 */
package alrenex

import android.content.Context
import app.zenvadex.ConflictResult
import app.zenvadex.SyncStatus
import app.alrenex.AnalyticsHost
import zenvadex.Defaults as ZenvaDexRepository
import zenvadex.SlotPair
import com.netflix.cl.model.game.ZenvaDexWriteType
import com.netflix.games.storage.blobs.Conflict
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.user.UserAgent

class ZenvaDexWriter(userId: String, slotKey: String, userAgent: UserAgent, val context: Context, store: ZenvaDexRepository, val label: String, val analytics: AnalyticsHost, val errorMessage: String, val isEnabled: Boolean) : ZenvaDexSync(userId, slotKey, userAgent, store) {
    companion object {}

    override fun createRequest(slotId: String, eventDetail: String?, resultId: String?, recordInfo: String?, status: SyncStatus, slotPair: SlotPair?): ConflictResult {
        val helper = Environment.slots
        val checked = helper.validateStatus(status, slotId, this.userId, this.userAgent.currentProfileGuid)
        // Analytics records the checked status rather than the incoming one, before the result
        // branches.
        this.analytics.delegateZenvaDexWrite(ZenvaDexWriteType.saveSlot, this.slotKey, eventDetail, checked.name)

        // Without a slot pair there is no conflict, so the result carries null and only a log line
        // is written; resultId passes through unchanged either way.
        return if (slotPair == null) {
            Log.a(Strings.decode(""), Strings.decode("") + this.userId + Strings.decode("") + slotId + Strings.decode("") + recordInfo + Strings.decode("") + checked.name + Strings.decode(""))
            ConflictResult(checked, null, resultId)
        } else {
            helper.logSlotState(Strings.decode(""), this.userId, this.slotKey, recordInfo, checked, slotPair)
            val conflict: Conflict = helper.toConflict(slotPair)
            ConflictResult(checked, conflict, resultId)
        }
    }
}
