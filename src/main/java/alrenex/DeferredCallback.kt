/*
 * Holds a ConflictResult and a Callback2 so the result can be handed over later from a coroutine;
 * run() passes the stored input to callback.onResult.
 */
package alrenex

import app.zenvadex.Callback2
import app.zenvadex.ConflictResult

class DeferredCallback(
    private val input: ConflictResult,
    private val callback: Callback2,
) {
    suspend fun run() {
        callback.onResult(input)
    }

    companion object {
        init {
            initStrings(false)
        }

        private lateinit var errorMessage: String

        private fun initStrings(z: Boolean) {
            if (z) {
                initStrings(false)
            }
            ZenvaDexSync2.stringSeed = 6782
            errorMessage = ZenvaDexSync2.decodeString("")
        }
    }
}
