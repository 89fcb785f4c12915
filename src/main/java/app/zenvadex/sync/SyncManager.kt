package app.zenvadex.sync

import app.zenvadex.ActionTarget
import app.zenvadex.Callback2
import app.zenvadex.ConflictCallback
import app.zenvadex.ConflictResult
import app.zenvadex.DeleteBlobResult
import app.zenvadex.ErrorResult
import app.zenvadex.ReadBlobResult
import app.zenvadex.ReadCallback
import app.sync.state.LockedMap
import app.sync.state.RequestStore
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.user.UserAgent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

// MARKER: Orchestrates cloud save sync by managing profile changes, request counters, and job queuing
class SyncManager(
    // MARKER: Injected save sync store for performing actual sync operations
    val store: SaveSync
) {
    // MARKER: Dispatched coroutine scope for running background sync jobs
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    lateinit var userAgent: UserAgent
    lateinit var counter: RequestStore
    lateinit var client: LockedMap

    // MARKER: Triggers a profile sync when the current profile is available and activated
    fun syncProfile(tag: String) {
        if (userAgent.currentProfileGuid == null || !userAgent.isCurrentProfileActivated) {
            val msg = ProfileSyncJob.decryptString("") + tag + ProfileSyncJob.decryptString("")
            Log.a(ProfileSyncJob.decryptString(""), msg)
            return
        }
        scope.launch {
            ProfileSyncJob(this@SyncManager, tag).run()
        }
    }

    companion object {
        val startIndex: Int = 0

        fun wrapSyncEvent(tag: String, item: String, record: String): Callback2 =
            Callback2 { r -> logJobEvent(tag, item, record, r) }
        fun debugLogger(tag: String, item: String, record: String): ActionTarget =
            ActionTarget { r -> logDebugEvent(tag, item, record, r) }
        fun wrapItemEvent(tag: String, item: String, record: String): ConflictCallback =
            ConflictCallback { r -> logLifecycleEvent(tag, item, record, r) }
        fun wrapRetryEvent(tag: String, item: String, record: String): ReadCallback =
            ReadCallback { r -> logHeaderEvent(tag, item, record, r) }

        // MARKER: Logs the result status together with the request fields
        fun logDebugEvent(tag: String, item: String, record: String, r: DeleteBlobResult) {
            Log.a(
                ProfileSyncJob.decryptString(""),
                ProfileSyncJob.decryptString("") + r.status + ProfileSyncJob.decryptString("") + tag + ProfileSyncJob.decryptString("") + item + ProfileSyncJob.decryptString("") + record
            )
        }
        // MARKER: Logs the result status together with the request fields
        fun logHeaderEvent(tag: String, item: String, record: String, r: ReadBlobResult) {
            Log.a(
                ProfileSyncJob.decryptString(""),
                ProfileSyncJob.decryptString("") + r.status + ProfileSyncJob.decryptString("") + tag + ProfileSyncJob.decryptString("") + item + ProfileSyncJob.decryptString("") + record
            )
        }
        // MARKER: Logs the result status together with the request fields
        fun logJobEvent(tag: String, item: String, record: String, r: ConflictResult) {
            Log.a(
                ProfileSyncJob.decryptString(""),
                ProfileSyncJob.decryptString("") + r.status + ProfileSyncJob.decryptString("") + tag + ProfileSyncJob.decryptString("") + item + ProfileSyncJob.decryptString("") + record
            )
        }
        // MARKER: Logs the result status together with the request fields
        fun logLifecycleEvent(tag: String, item: String, record: String, r: ErrorResult) {
            Log.a(
                ProfileSyncJob.decryptString(""),
                ProfileSyncJob.decryptString("") + r.status + ProfileSyncJob.decryptString("") + tag + ProfileSyncJob.decryptString("") + item + ProfileSyncJob.decryptString("") + record
            )
        }
    }
}
