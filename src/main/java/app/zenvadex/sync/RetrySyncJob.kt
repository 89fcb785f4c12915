/*
 * Logs one cloud save operation, queues it through ZenvaDexSyncer.queueRequest, then syncs the
 * record for key under the profile id, in that order within run. The log tag, prefix and separator
 * are companion fields filled once when the class initializes.
 */
package app.zenvadex.sync

import com.netflix.mediaclient.Log

// MARKER: Job that logs and queues a cloud save sync operation, then syncs the record
internal class RetrySyncJob(
    private val profileId: String,
    private val eventType: ZenvaDexOperation,
    private val detail: String,
    private val repo: ZenvaDexSyncer,
    private val key: String,
    private val name: String,
    private val payload: Any,
) {
    suspend fun run() {
        val message = "$logPrefix$profileId $eventType$fieldSeparator$detail"
        Log.a(logTag, message)
        ZenvaDexSyncer.queueRequest(key, eventType, profileId, repo, name, detail, payload)
        repo.syncRecord(key, profileId)
    }

    companion object {
        // MARKER: Decoded at class init time
        lateinit var logTag: String
        lateinit var logPrefix: String
        lateinit var fieldSeparator: String
        lateinit var stateErrorMessage: String

        init { initRetryStrings(false) }

        /**
         * Passing true runs the body twice, so all four fields are decoded and assigned twice.
         */
        fun initRetryStrings(repeat: Boolean) {
            if (repeat) {
                initRetryStrings(false)
            }
            // All four values are decoded before any field is set.
            val _s = ProfileSyncJob.decryptString("")
            val _t = ProfileSyncJob.decryptString("")
            val _u = ProfileSyncJob.decryptString("")
            val _v = ProfileSyncJob.decryptString("")
            logTag = _s
            logPrefix = _t
            fieldSeparator = _u
            stateErrorMessage = _v
        }
    }
}
