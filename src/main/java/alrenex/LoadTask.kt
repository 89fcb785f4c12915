/*
 * Runs the owning manager's sync inside one error boundary: it logs the identifiers, deletes the
 * game's slot, and returns syncSlot's result. Any Exception is mapped to a status, reported with
 * the current user id, and turned into createResult for that status.
 */
package alrenex

import app.zenvadex.DeleteBlobResult
import app.alrenex.ZenvaDexLogger
import com.netflix.mediaclient.Log

/**
 * Runs the sync flow of a [SlotSyncManager], turning a failure into an error result.
 */
internal class LoadTask(private val owner: SlotSyncManager) {
    suspend fun execute(): DeleteBlobResult =
        owner.run {
            Log.a(TAG, "$gameId$SEPARATOR$profileId$SEPARATOR$clientVersion")
            Environment.slots.deleteSlot(gameId, zenvaDexApi)
            try {
                return@run syncSlot()
            } catch (error: Exception) {
                val status = Environment.slots.mapErrorStatus(error)
                // The cast requires eventLogger to be a ZenvaDexLogger; otherwise a
                // ClassCastException is thrown from inside the catch block.
                Environment.slots.reportError(error.message, status, (eventLogger as ZenvaDexLogger).currentUserId(), error)
                return@run createResult(status, profileId)
            }
        }

    private companion object {
        val SEPARATOR get() = ZenvaDexSync2.decodeString("")
        val TAG get() = ZenvaDexSync2.decodeString("")
    }
}
