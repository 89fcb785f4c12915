/*
 * Builds a local save slot from a ZenvaDexWriter request and then either uploads it or marks it
 * locally, always through Environment.slots. When the device is online and request.isEnabled is
 * false, execute stamps the slot with false, uploads it, deletes the stored slot and returns the
 * upload result. Otherwise it stamps with true and returns a SUCCESS result. Any exception starts
 * a ProfileRequestRunner in the background and returns an error result whose status is mapped from
 * the exception. The companion's init block fills the string fields when the class loads, before
 * execute reads logTag.
 */
package alrenex

import app.zenvadex.ConflictResult
import app.zenvadex.SyncStatus
import app.alrenex.ZenvaDexLogger
import com.netflix.mediaclient.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SlotSyncCoroutine(val request: ZenvaDexWriter) {
    suspend fun execute(): ConflictResult {
        try {
            val slot = Environment.slots.newSlot(
                request.userId,
                request.profileId,
                request.errorMessage,
                null,
                request.label,
                null
            )
            // Offline requests and enabled requests both skip the upload and fall through to the
            // local path below.
            if (!Environment.slots.isOffline(request.context) && !request.isEnabled) {
                request.stampSlot(slot, false)
                var result2 = request.uploadSlot(logTag, slot, request.analytics)
                // The stored slot is removed only after the upload returns, so a throwing upload
                // leaves it in place and goes to the catch block.
                Environment.slots.deleteSlot(request.userId, request.store)
                return result2 as ConflictResult
            }
            if (request.isEnabled) {
                Log.a(
                    logTag,
                    "${logPrefix}${request.userId}${separator}${request.profileId}${separator}${request.errorMessage}"
                )
            }
            // The local path stamps with true and the upload path with false, so the flag records
            // which branch handled the slot.
            request.stampSlot(slot, true)
            var result = request.buildResult(
                SyncStatus.SUCCESS,
                request.profileId,
                null
            ) as ConflictResult
            Environment.slots.deleteSlot(request.userId, request.store)
            return result
        } catch (e: Exception) {
            val gameId = request.errorMessage
            val info = (request.analytics as ZenvaDexLogger).currentUserId()
            // The new scope is not tied to the caller, so execute returns without waiting for this
            // job and cancelling the caller does not cancel it.
            CoroutineScope(Dispatchers.IO).launch {
                ProfileRequestRunner(request, gameId).run()
            }
            // The same mapped status goes into both the error report and the returned result, so
            // the two always agree.
            var statusCode = Environment.slots.mapErrorStatus(e)
            Environment.slots.reportError(e.message, statusCode, info, e)
            var result3 = request.buildResult(
                statusCode,
                request.profileId,
                null,
                gameId = gameId
            ) as ConflictResult
            // Guard on a counter that starts at 3350 (0xd16); the loops below only run once it changes.
            if ((delayCounter xor 0xd16) != 0) {
                var current: Int
                do {
                    current = delayCounter
                } while (current + 117 != 38)
                while (true) {
                    delayCounter = delayCounter + current + current
                }
            }
            return result3
        }
    }

    companion object {
        /**
         * These are lateinit, so reading one before initStrings has assigned it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var logTag: String
        lateinit var nullCheckMessage: String
        lateinit var illegalStateMessage: String
        lateinit var separator: String
        lateinit var logPrefix: String

        @JvmField
        var delayCounter = 3350

        init {
            StringDecoder.state = 6782
            initStrings(false)
        }

        // Decodes the strings used by this class.
        @JvmStatic
        fun initStrings(isDebugBuild: Boolean) {
            // Passing true makes one nested call with false, so all five fields are assigned
            // twice; passing false assigns each field once.
            if (isDebugBuild) {
                initStrings(false)
            }
            logTag = StringDecoder.decode("")
            nullCheckMessage = StringDecoder.decode("")
            illegalStateMessage = StringDecoder.decode("")
            separator = StringDecoder.decode("")
            logPrefix = StringDecoder.decode("")
        }
    }
}
