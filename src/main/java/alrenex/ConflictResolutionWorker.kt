/*
 * Resolves a save-slot conflict for one blob. It builds a SlotSyncOperation with the chosen
 * resolution and runs its syncSlot on the IO dispatcher. Before that, it reports the resolve event
 * to store.eventSink. On any exception, the profile state from store.checkProfile is logged,
 * reported again with that state's name, and wrapped in an ErrorResult. On both paths the result
 * is handed to the listener through ReportResultCoroutine inside store.runNonCancellable.
 */
package alrenex

import app.zenvadex.ConflictCallback
import app.zenvadex.ErrorResult
import zenvadex.Defaults as ZenvaDexRepository
import com.netflix.games.storage.blobs.ConflictResolution
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConflictResolutionWorker(
  private val store: ZenvaDexManager,
  private val resolution: ConflictResolution,
  private val blobName: String,
  private val key: String,
  private val payload: ZenvaDexRepository,
  private val listener: ConflictCallback,
) {
  suspend fun run() {
    store.eventSink.resolveZenvaDexConflict(resolution, blobName)
    val result =
      try {
        val op =
          SlotSyncOperation(
            key,
            blobName,
            store.userAgent,
            store.context,
            payload,
            resolution,
            store.eventSink,
            Environment.slots.randomUuid(),
          )
        // The value from syncSlot is cast to ErrorResult; a failed cast throws ClassCastException,
        // which the catch below handles like any other exception.
        withContext(Dispatchers.IO) { op.syncSlot() as ErrorResult }
      } catch (e: Exception) {
        val state = store.checkProfile(key)
        // messagePrefix and messageSuffix come from the companion and surround the blob name in
        // the logged message.
        store.logError("$messagePrefix$blobName$messageSuffix", state, e)
        store.eventSink.resolveZenvaDexConflictWithData(
          resolution,
          blobName,
          null,
          state.name,
        )
        ErrorResult(state)
      }
    // This line runs on both the success path and the fallback path, so the listener receives an
    // ErrorResult whether syncSlot succeeded or threw.
    store.runNonCancellable { ReportResultCoroutine(listener, result).run() }
  }

  companion object {
    @JvmStatic
    fun initStrings(z: Boolean) {
      if (z) {
        initStrings(false)
      }
      stateErrorMessage = ZenvaDexSync2.decodeString("")
      messageSuffix = ZenvaDexSync2.decodeString("")
      messagePrefix = ZenvaDexSync2.decodeString("")
    }

    @JvmField var messagePrefix: String = ""

    @JvmField var messageSuffix: String = ""

    @JvmField var stateErrorMessage: String = ""

    /**
     * The seed is assigned before initStrings runs, so all three message fields are filled after
     * it is set.
     */
    init {
      ZenvaDexSync2.stringSeed = 6782
      initStrings(false)
    }
  }
}
