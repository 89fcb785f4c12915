/*
 * Holds the two paging cursors and the two direction flags, and prints them after labels that the
 * companion sets on first use.
 */
package app.data

/**
 * Either cursor may be null, while both flags are non-null Booleans.
 */
data class PageInfo(
    val startCursor: String?,
    val endCursor: String?,
    val hasNextPage: Boolean,
    val hasPreviousPage: Boolean
) {
    override fun toString(): String {
        // Null cursors print as the text null, and the flags print as true or false.
        return toStringPrefix + startCursor + endCursorLabel + endCursor + hasNextPageLabel +
        hasNextPage + hasPreviousPageLabel + hasPreviousPage + ')'
    }

    companion object {
        init {
            initStrings(false)
        }

        lateinit var toStringPrefix: String
        lateinit var endCursorLabel: String
        lateinit var hasNextPageLabel: String
        lateinit var hasPreviousPageLabel: String

        fun initStrings(reinit: Boolean) {
            if (reinit) initStrings(false)

            toStringPrefix = decodeString(
                ""
            )
            endCursorLabel = decodeString(
                ""
            )
            hasNextPageLabel = decodeString(
                ""
            )
            hasPreviousPageLabel = decodeString(
                ""
            )
        }
    }
}
