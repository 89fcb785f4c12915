/*
 * Describes one leaderboard entry as a LeaderboardEntry: position, rank, score, and the player's
 * profile id and name. The player Profile is built once at construction from profileGuid and
 * profileName. equals, hashCode and toString use the five constructor values rather than that
 * profile object. The companion decodes the label strings through LeaderboardMeta.decode when the
 * class loads.
 */
package app.leaderboard2

import com.netflix.games.leaderboards.internal.LeaderboardEntry
import com.netflix.games.player.profiles.Profile

class LeaderboardRow(
    override val position: Int,
    override val rank: Int,
    override val score: Long,
    val profileGuid: String,
    val profileName: String?
) : LeaderboardEntry {

    /**
     * Built once per row from the two constructor values, which are both val, so it stays in step
     * with them.
     */
    override val player = Profile(profileGuid, profileName)

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is LeaderboardRow -> false
        position != other.position -> false
        rank != other.rank -> false
        score != other.score -> false
        profileGuid != other.profileGuid -> false
        profileName != other.profileName -> false
        else -> true
    }

    override fun hashCode(): Int {
        // An Int hashes to itself, while a Long hashes to the xor of its two 32-bit halves, so 5L
        // hashes to 5 and -1L hashes to 0.
        var result = position.hashCode()
        result = 31 * result + rank
        result = 31 * result + score.hashCode()
        result = 31 * result + profileGuid.hashCode()
        result = 31 * result + (profileName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        with(StringBuilder(prefixMessage)) {
            append(position)
            append(rankLabel)
            append(rank)
            append(scoreSeparator)
            append(score)
            append(scoreLabel)
            append(profileGuid)
            append(profileSuffix)
            // profileName may be null and then prints as "null".
            append(profileName)
            append(')')
        }.toString()

    companion object {
        internal lateinit var scoreSeparator: String
        internal lateinit var profileGuidParamName: String
        internal lateinit var scoreLabel: String
        internal lateinit var profileSuffix: String
        internal lateinit var rankLabel: String
        internal lateinit var prefixMessage: String

        init {
            // Resets the shared state so decode skips its inner branch for these labels.
            LeaderboardMeta.decodeState = 2033
            initStrings(false)
        }

        @JvmStatic
        fun initStrings(reload: Boolean) {
            if (reload) {
                initStrings(false)
            }
            scoreSeparator = LeaderboardMeta.decode("")
            profileGuidParamName = LeaderboardMeta.decode("")
            scoreLabel = LeaderboardMeta.decode("")
            profileSuffix = LeaderboardMeta.decode("")
            rankLabel = LeaderboardMeta.decode("")
            prefixMessage = LeaderboardMeta.decode("")
        }
    }
}
