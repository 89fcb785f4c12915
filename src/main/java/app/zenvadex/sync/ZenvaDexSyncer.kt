package app.zenvadex.sync

import alrenex.ZenvaDexManager
import android.content.Context
import app.alrenex.ZenvaDexLogger
import app.sync.state.LockedMap
import app.sync.state.RequestStore
import app.zenvadex.ActionTarget
import app.zenvadex.Callback2
import app.zenvadex.ConflictCallback
import app.zenvadex.ReadCallback
import com.netflix.games.storage.blobs.ConflictResolution
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.zenvadex.db.Slot
import com.netflix.nfgsdk.internal.zenvadex.queue.db.RequestEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import zenvadex.Defaults
import zenvadex.ZenvaDexEvents

/**
 * Carries out the cloud save calls of a game session: each call is queued in [requestQueue] (its
 * callback kept in [storage] under its request id) and then run by [database] on the slot store of
 * the current user, [repository]. [callbacks] runs again the queued calls whose callbacks were lost.
 */
class ZenvaDexSyncer(context: Context, logger: ZenvaDexLogger) : SaveSync {
    lateinit var userAgent: UserAgent
    lateinit var repository: Defaults
    val database: ZenvaDexManager = ZenvaDexManager(context, logger)
    val requestQueue: RequestStore = RequestStore(context)
    val storage: LockedMap = LockedMap()
    val callbacks: SyncManager = SyncManager(this)
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /** Queues [operation] on [slotId] of [profileGuid] and runs it; [callback] takes its result. */
    fun launchSync(profileGuid: String, slotId: String, operation: ZenvaDexOperation, data: String?, callback: Any, requestId: String) {
        scope.launch {
            RetrySyncJob(profileGuid, operation, slotId, this@ZenvaDexSyncer, requestId, data.orEmpty(), callback).run()
        }
    }

    /** Runs the queued request [requestId] of [profileGuid] with its callback, then takes it off the queue. */
    suspend fun syncRecord(requestId: String, profileGuid: String) {
        val entry: RequestEntry = requestQueue.findEntry(requestId, profileGuid) ?: return
        val callback: Any = storage.remove(requestId) ?: return
        val slotId: String = entry.queueName
        val slot = Slot(profileGuid, slotId, entry.body, ZenvaDexEvents.DIRTY_DATA, null, requestId, null)
        when (ZenvaDexOperation.values()[entry.attempts]) {
            // false: upload at once rather than only keep the write locally
            ZenvaDexOperation.WRITE -> database.saveSlot(slot, false, repository, callback as Callback2)
            ZenvaDexOperation.DELETE -> database.syncSlot(slot, repository, callback as ActionTarget)
            ZenvaDexOperation.READ -> database.readId(profileGuid, slotId, requestId, repository, callback as ReadCallback)
            ZenvaDexOperation.KEEP_LOCAL ->
                database.resolveConflict(slotId, profileGuid, ConflictResolution.KEEP_LOCAL, repository, callback as ConflictCallback)
            ZenvaDexOperation.KEEP_REMOTE ->
                database.resolveConflict(slotId, profileGuid, ConflictResolution.KEEP_REMOTE, repository, callback as ConflictCallback)
        }
        requestQueue.replaceEntry(requestId, slotId, profileGuid)
    }

    companion object {
        /** Keeps [callback] and stores the request in the queue of [syncer]. */
        suspend fun queueRequest(
            requestId: String,
            operation: ZenvaDexOperation,
            profileGuid: String,
            syncer: ZenvaDexSyncer,
            data: String,
            slotId: String,
            callback: Any,
        ) {
            syncer.storage.put(requestId, callback)
            syncer.requestQueue.insert(RequestEntry(0L, requestId, profileGuid, data, System.currentTimeMillis(), slotId, operation.ordinal))
        }
    }
}
