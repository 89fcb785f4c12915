/*
 * Registers result callbacks for stored save requests and starts a sync for each request. run logs
 * the stored entry count against the live map size and goes on only when the store holds more.
 * Each request not yet in the map gets a callback chosen by its attempt count and its own
 * SyncItemJob on the manager's scope. Companion string fields are filled at class init through
 * decryptString, which other sync classes also call.
 */
package app.zenvadex.sync

import app.sync.state.RequestInfo
import com.netflix.mediaclient.Log
import kotlinx.coroutines.launch

// MARKER: Background job that synchronizes pending save requests for the active profile
internal class ProfileSyncJob(
    private val manager: SyncManager,
    private val tag: String
) {
    suspend fun run() {
        // counter and client are lateinit on SyncManager and must be set before any run.
        val loadFactor = manager.counter.loadAll().size
        val current = manager.client.size()
        Log.a(logTag, logPrefix + tag + logMiddle + loadFactor + countSeparator + current)

        // For example, 3 stored against 3 mapped means there is nothing to register, so the job
        // stops after logging.
        if (loadFactor <= current) return

        val pending = manager.counter.loadEntries().map { RequestInfo(it.method, it.path, it.queueName, it.attempts) }
        for (request in pending) {
            // A request already in the map was handled by an earlier run, so it is not launched
            // again.
            if (manager.client.get(request.requestId) != null) continue

            // Attempts 3 and 4 get the same wrapper; 5 throws, which ends this coroutine and the
            // rest of the loop; other counts get no callback.
            val eventCallback: Any? = when (request.attempts) {
                0 -> SyncManager.wrapSyncEvent(request.requestId, request.httpMethod, request.requestHeaders)
                1 -> SyncManager.debugLogger(request.requestId, request.httpMethod, request.requestHeaders)
                2 -> SyncManager.wrapRetryEvent(request.requestId, request.httpMethod, request.requestHeaders)
                3 -> SyncManager.wrapItemEvent(request.requestId, request.httpMethod, request.requestHeaders)
                4 -> SyncManager.wrapItemEvent(request.requestId, request.httpMethod, request.requestHeaders)
                5 -> throw IllegalStateException(
                    invalidStatePrefix + request.requestId + fieldSeparator + request.httpMethod + fieldSeparator + request.requestHeaders
                )
                else -> null
            }

            // Requests left without a callback stay out of the map, so later runs launch them
            // again.
            if (eventCallback != null) {
                manager.client.put(request.requestId, eventCallback)
            }

            manager.scope.launch {
                SyncItemJob(
                    manager = manager,
                    info = request
                ).run()
            }
        }
    }

    // MARKER: Inner job that syncs the record of a single request
    internal class SyncItemJob(
        private val manager: SyncManager,
        private val info: RequestInfo
    ) {
        suspend fun run() {
            // Throws ClassCastException if the store is another SaveSync type.
            val repo = manager.store as ZenvaDexSyncer
            repo.syncRecord(info.requestId, info.httpMethod)
            // Never true while the counter keeps its initial value
            if (flowGuard <= 1943) {
                var current: Int
                do {
                    current = flowGuard
                } while (current + 39 != 33)
                flowGuard = current * 18
            }
        }

        companion object {
            var flowGuard = 1944
            lateinit var stateErrorMessage: String
            init { initItemStrings(false); }
            fun initItemStrings(repeat: Boolean) {
                if (repeat) {
                    initItemStrings(false)
                }
                val _s = ProfileSyncJob.decryptString("")
                stateErrorMessage = _s
            }
        }
    }

    companion object {
        // MARKER: Decoded at class init time
        lateinit var logTag: String
        lateinit var logPrefix: String
        lateinit var logMiddle: String
        lateinit var countSeparator: String
        lateinit var fieldSeparator: String
        lateinit var invalidStatePrefix: String
        lateinit var stateErrorMessage: String
        lateinit var sourceNotReadyMessage: String

        init { initSyncStrings(false) }

        // MARKER: Obfuscated string decryption
        var keyTable: CharArray? = null
        /**
         * Builds and caches a 32767-entry key table on the first call, then XORs each input char
         * with the table entry at its index; inputs longer than the table run past its end.
         */
        fun decryptString(encoded: String): String {
            val n = 32767
            if (keyTable == null) {
                val kt = CharArray(n)
                var k = 3
                for (i in 0 until n) {
                    // The modulo keeps every table entry between 0 and 62.
                    k = (k xor i) + k + 0x68
                    k %= 0x3f
                    kt[i] = k.toChar()
                }
                keyTable = kt
            }
            val key = keyTable!!
            val result = CharArray(encoded.length)
            val enc = encoded.toCharArray()
            for (i in encoded.indices) {
                result[i] = result[i] + (enc[i].code xor key[i].code)
            }
            return String(result)
        }

        /**
         * The companion init calls this with false; true makes it recurse once first, so each
         * field is assigned twice.
         */
        fun initSyncStrings(repeat: Boolean) {
            if (repeat) {
                initSyncStrings(false)
            }
            logTag = decryptString("")
            logPrefix = decryptString("")
            logMiddle = decryptString("")
            countSeparator = decryptString("")
            fieldSeparator = decryptString("")
            invalidStatePrefix = decryptString("")
            stateErrorMessage = decryptString("")
            sourceNotReadyMessage = decryptString("")
        }
    }
}
