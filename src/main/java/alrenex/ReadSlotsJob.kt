/*
 * Reads a slot's id list on the IO dispatcher and hands a SlotIdsResult to the listener. Any
 * failure becomes an empty list tagged with the status from checkProfile for that slot.
 */
package alrenex

import com.netflix.cl.model.game.ZenvaDexReadType

import app.zenvadex.ListResultHandler
import app.zenvadex.SlotIdsResult
import app.alrenex.ZenvaDexRequests
import zenvadex.Defaults as ZenvaDexRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReadSlotsJob(
    private val slotId: String,
    private val reader: ZenvaDexManager,
    private val storage: ZenvaDexRepository,
    private val slotName: String,
    private val listener: ListResultHandler
) {

    suspend fun execute() {
        // The cast sits inside the try, so a result of another type ends in the catch. So does
        // cancellation, since CancellationException is an Exception.
        val result = try {
            val slotReader = ZenvaDexReader(
                slotId,
                reader.userAgent,
                reader.context,
                storage,
                reader.eventSink,
                slotName
            )

            withContext(Dispatchers.IO) {
                ReadSlotWork(slotReader).invoke()
            } as SlotIdsResult
        } catch (exception: Exception) {
            val status = reader.checkProfile(slotId)
            reader.logError(TAG, status, exception)

            ZenvaDexRequests.logReadReceived(
                reader.eventSink,
                ZenvaDexReadType.getIds,
                null,
                null,
                status.name
            )

            SlotIdsResult(emptyList(), status)
        }

        // Delivery goes through reader.runNonCancellable on both the success and the failure path.
        reader.runNonCancellable {
            listener.onResult(result)
        }
    }

    companion object {
        private val TAG = ZenvaDexSync2.decodeString("")
    }
}
