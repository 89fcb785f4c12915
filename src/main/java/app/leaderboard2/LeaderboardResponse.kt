/*
 * Pairs a LeaderboardStatus with an optional page; equals, hashCode and toString cover both
 * values. The companion decodes its labels once, at class load, through LeaderboardMeta.decode
 * after resetting decodeState to 2033.
 */
package app.leaderboard2

import com.netflix.games.leaderboards.internal.LeaderboardStatus

class LeaderboardResponse(
    val status: LeaderboardStatus,
    val page: LeaderboardPageData?
) {

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is LeaderboardResponse -> false
        status != other.status -> false
        page != other.page -> false
        else -> true
    }

    override fun hashCode(): Int {
        var result = status.hashCode()
        // A null page adds 0, so a response without a page hashes to status.hashCode() * 31.
        result = 31 * result + (page?.hashCode() ?: 0)
        return result
    }

    /**
     * String concatenation renders a null page as "null".
     */
    override fun toString(): String =
        prefixMessage + status + fieldSeparator + page + ')'

    companion object {
        internal lateinit var fieldSeparator: String
        internal lateinit var prefixMessage: String
        internal lateinit var statusParamName: String

        init {
            LeaderboardMeta.decodeState = 2033
            initStrings(false)
        }

        @JvmStatic
        fun initStrings(reload: Boolean) {
            if (reload) {
                initStrings(false)
            }
            fieldSeparator = LeaderboardMeta.decode("")
            prefixMessage = LeaderboardMeta.decode("")
            statusParamName = LeaderboardMeta.decode("")
        }
    }
}
