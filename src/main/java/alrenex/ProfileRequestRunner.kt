/*
 * When run() is called, writes profileKey to the sync's store for that sync's user and profile.
 * store, userId and profileId are read from the sync at that moment, not when the runner is
 * constructed.
 */
package alrenex

class ProfileRequestRunner(
    private val sync: ZenvaDexSync,
    private val profileKey: String,
) {
    suspend fun run() {
        val store = sync.store
        store.updateSlot(sync.userId, sync.profileId, profileKey)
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
