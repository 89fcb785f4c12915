/*
 * Holds one page of leaderboard entries as a LeaderboardPage: the cursors at both ends, flags
 * saying whether more entries exist after the end or before the start, and the entries themselves.
 * Equality and hashing cover all five constructor values. toString joins them with labels that the
 * companion decodes through LeaderboardMeta.decode when the class loads, after resetting
 * LeaderboardMeta.decodeState to 2033.
 */
package app.leaderboard2

import com.netflix.games.leaderboards.internal.LeaderboardEntry
import com.netflix.games.leaderboards.internal.LeaderboardPage

class LeaderboardPageData(
    override val startCursor: String?,
    override val endCursor: String?,
    val hasMoreAfterEnd: Boolean,
    val hasMoreBeforeStart: Boolean,
    override val leaderboardEntries: List<LeaderboardEntry>
) : LeaderboardPage {

    /**
     * The interface exposes both flags as functions; each returns the constructor value.
     */
    override fun hasMoreAfterEnd() = hasMoreAfterEnd

    override fun hasMoreBeforeStart() = hasMoreBeforeStart

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is LeaderboardPageData -> false
        startCursor != other.startCursor -> false
        endCursor != other.endCursor -> false
        hasMoreAfterEnd != other.hasMoreAfterEnd -> false
        hasMoreBeforeStart != other.hasMoreBeforeStart -> false
        // List equality compares entries element by element in order, so the same entries in
        // another order make two pages unequal.
        leaderboardEntries != other.leaderboardEntries -> false
        else -> true
    }

    override fun hashCode(): Int {
        var result = startCursor?.hashCode() ?: 0
        result = 31 * result + (endCursor?.hashCode() ?: 0)
        // Boolean.hashCode gives 1231 for true and 1237 for false, as java.lang.Boolean defines.
        result = 31 * result + hasMoreAfterEnd.hashCode()
        result = 31 * result + hasMoreBeforeStart.hashCode()
        result = 31 * result + leaderboardEntries.hashCode()
        return result
    }

    override fun toString(): String =
        with(StringBuilder(prefixMessage)) {
            append(startCursor)
            append(startCursorLabel)
            append(endCursor)
            append(endCursorLabel)
            append(hasMoreAfterEnd)
            append(moreAfterLabel)
            append(hasMoreBeforeStart)
            append(suffixMessage)
            // The list prints through its own toString, which calls each entry's toString in
            // order.
            append(leaderboardEntries)
            append(')')
        }.toString()

    companion object {
        internal lateinit var startCursorLabel: String
        internal lateinit var endCursorLabel: String
        internal lateinit var moreAfterLabel: String
        internal lateinit var suffixMessage: String
        internal lateinit var entriesParamName: String
        internal lateinit var prefixMessage: String

        init {
            // Writing this static field loads LeaderboardMeta first, which decodes its own labels.
            // The value 2033 then makes decode skip its inner branch for this class's labels.
            LeaderboardMeta.decodeState = 2033
            initStrings(false)
        }

        @JvmStatic
        fun initStrings(reload: Boolean) {
            if (reload) {
                initStrings(false)
            }
            startCursorLabel = LeaderboardMeta.decode("")
            endCursorLabel = LeaderboardMeta.decode("")
            moreAfterLabel = LeaderboardMeta.decode("")
            suffixMessage = LeaderboardMeta.decode("")
            entriesParamName = LeaderboardMeta.decode("")
            prefixMessage = LeaderboardMeta.decode("")
        }
    }
}
