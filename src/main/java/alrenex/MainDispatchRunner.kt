/*
 * Holds a suspend block and, when run() is called, executes it on the main dispatcher, suspending
 * the caller until the block finishes.
 */
package alrenex

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MainDispatchRunner(
    private val block: suspend () -> Unit,
) {
    suspend fun run() {
        // withContext switches to Dispatchers.Main and back again, so the caller resumes on its
        // own dispatcher and any exception thrown by block reaches run()'s caller.
        withContext(Dispatchers.Main) {
            block()
        }
    }

    companion object {
        init {
            initStrings(false)
            initBlockStrings(false)
        }

        private lateinit var errorMessage: String
        private lateinit var blockErrorMessage: String

        private fun initStrings(z: Boolean) {
            if (z) {
                initStrings(false)
            }
            ZenvaDexSync2.stringSeed = 6782
            errorMessage = ZenvaDexSync2.decodeString("")
        }

        /**
         * Each init method sets the shared stringSeed before it decodes.
         */
        private fun initBlockStrings(z: Boolean) {
            if (z) {
                initBlockStrings(false)
            }
            ZenvaDexSync2.stringSeed = 6782
            blockErrorMessage = ZenvaDexSync2.decodeString("")
        }
    }
}
