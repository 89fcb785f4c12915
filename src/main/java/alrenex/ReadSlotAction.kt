/*
 * Passes a held delete-blob result to a callback on invoke; the companion prepares a shared
 * errorMessage once, when the class loads.
 */
package alrenex

import app.zenvadex.ActionTarget
import app.zenvadex.DeleteBlobResult

class ReadSlotAction(
    private val callback: ActionTarget,
    private val syncAction: DeleteBlobResult) {

    companion object {
        internal lateinit var errorMessage: String

        fun initMessage(repeat: Boolean) {
            if (repeat) {
                initMessage(false)
            }
            errorMessage = Strings.decode("")
        }

        init {
            // Set before initMessage runs, so the decode call happens after this seed is in place.
            Strings.seed = 6782
            initMessage(false)
        }
    }

    suspend fun invoke() {
        callback.onResult(syncAction)
    }
}
