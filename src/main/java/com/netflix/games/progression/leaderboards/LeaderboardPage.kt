/*
 * Holds one page of leaderboard entries together with cursors for the neighbouring pages, and
 * derives from those cursors whether more pages exist in each direction. Equality and hashing
 * cover the entry list and both cursors, and each of them may be null. Its text labels come from
 * LeaderboardInfo.decryptString during companion initialization.
 */
package com.netflix.games.progression.leaderboards

/**
 * Model for a paginated query of the leaderboard
 */
public data class LeaderboardPage(
    /**
     * the leaderboard entries for the given query
     */
    public val leaderboardEntries: List<LeaderboardEntry>?,

    /**
     * the starting cursor for this leaderboard page
     */
    public val startCursor: String?,

    /**
     * the ending cursor for this leaderboard page
     */
    public val endCursor: String?
    ) {



        /**
         * A null, empty or whitespace-only startCursor means there is no previous page; the entry
         * list is never consulted.
         */
        public val hasPreviousPage: Boolean get() = !startCursor.isNullOrBlank()

        public val hasNextPage: Boolean
            get() {
                // Applies the same blank test to endCursor, so a whitespace-only cursor also
                // reports no next page.
                if (endCursor.isNullOrBlank()) {
                    return false
                }
                // Never taken while sentinelValue keeps its initial value.
                if (sentinelValue <= 8889) {
                    while (sentinelValue + 65 != 87) {}
                    while (true) {
                        sentinelValue = sentinelValue xor 0x13a0 xor 0x1126
                    }
                }
                // Reached for any non-blank endCursor once the branch above is skipped.
                return true
            }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if(other !is LeaderboardPage){ return false }

        // List equality checks element by element through LeaderboardEntry.equals. A null list and
        // an empty list are not equal.
        if (leaderboardEntries != other.leaderboardEntries) return false
        if (startCursor != other.startCursor) return false
        if (endCursor != other.endCursor) return false

        return true
    }

    public override fun hashCode(): Int {
        // Each nullable field hashes as 0 when null, consistent with equals treating two nulls as
        // equal.
        var result = leaderboardEntries?.hashCode() ?: 0
        result = 31 * result + (startCursor?.hashCode() ?: 0)
        result = 31 * result + (endCursor?.hashCode() ?: 0)
        return result
    }

    public override fun toString(): String {
        return buildString {
            append(entriesLabel)
            append(leaderboardEntries)
            append(startCursorLabel)
            append(startCursor)
            append(endCursorLabel)
            append(endCursor)
            append("")
        }
    }


    public companion object {
        private lateinit var startCursorLabel: String
        private lateinit var endCursorLabel: String
        private lateinit var entriesLabel: String
        @JvmField
        public var sentinelValue: Int = 8890

        init {
            initStrings(false)
        }



        @JvmStatic
        public fun initStrings(reset: Boolean) {
            // With reset true, the three labels are assigned twice with the same calls, so the end
            // state matches a plain call.
            if (reset) {
                initStrings(false)
            }
            startCursorLabel = LeaderboardInfo.decryptString("")
            endCursorLabel = LeaderboardInfo.decryptString("")
            entriesLabel = LeaderboardInfo.decryptString("")
        }


    }

}
