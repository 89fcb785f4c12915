package zenvadex

/**
 * The states of a row of the slot table: which copy of a cloud save slot the row holds.
 */
class ZenvaDexEvents {
    companion object eventType {
        /** The copy that the server holds, as last read or written. */
        const val S3_CLOUD_STORAGE: Int = 0

        /** A local change that is not uploaded yet. */
        const val DIRTY_DATA: Int = 1

        /** The player's own copy while it conflicts with the server's. */
        const val USER_LATEST: Int = 2

        /** The local copy that a conflict resolution kept, to upload. */
        private const val KEPT_LOCAL: Int = 3

        /** The local states other than [USER_LATEST], newest kind first. */
        val staleVersions: List<Int> = listOf(DIRTY_DATA, KEPT_LOCAL)

        /** The name of a state, for the logs. */
        fun stateLabel(state: Int): String = when (state) {
            S3_CLOUD_STORAGE -> "S3_CLOUD_STORAGE"
            DIRTY_DATA -> "DIRTY_DATA"
            USER_LATEST -> "USER_LATEST"
            KEPT_LOCAL -> "KEPT_LOCAL"
            else -> state.toString()
        }
    }
}
