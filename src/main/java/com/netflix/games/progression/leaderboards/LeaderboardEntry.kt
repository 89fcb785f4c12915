/*
 * Holds one row of a leaderboard page: its position in the query, the player's rank, the score and
 * the player profile. equals and hashCode compare all four fields, so two entries are equal only
 * when their Profile objects are equal by Profile's own equals. The text form reads labels that
 * the companion fills through LeaderboardInfo.decryptString. First use of this class therefore
 * also initializes LeaderboardInfo's companion and its key table.
 */
package com.netflix.games.progression.leaderboards

import com.netflix.games.player.profiles.Profile

/**
 * Model for an entry in the leaderboard
 */
public data class LeaderboardEntry(
    /**
     * Position in the paginated query
     */
    public val position: Int,

    /**
     *  the rank of the profile on the leaderboard
     */
    public val rank: Int,

    /**
     * the score or metric of the leaderboard for the profile
     */
    public val score: Long,

    /**
     * the profile of the player for this entry
     */
    public val profile: Profile
) {


    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if(other !is LeaderboardEntry){ return false }

        if (position != other.position) return false
        if (rank != other.rank) return false
        if (score != other.score) return false
        if (profile != other.profile) return false

        return true
    }


    public override fun hashCode(): Int {
        var result = position.hashCode()
                result = 31 * result + rank.hashCode()
                // score is a Long, so Long.hashCode folds both 32-bit halves of the value into the
                // Int result.
                result = 31 * result + score.hashCode()
                result = 31 * result + profile.hashCode()
        return result
    }


    public override fun toString(): String {
        return buildString {
            append(prefixLabel)
            append(position)
            append(rankLabel)
            append(rank)
            append(scoreLabel)
            append(score)
            append(profileLabel)
            append(profile)
            append("")
        }
    }


    public companion object {
        private lateinit var profileParamName: String
        private lateinit var scoreLabel: String
        private lateinit var prefixLabel: String
        private lateinit var rankLabel: String
        private lateinit var profileLabel: String

        /**
         * Runs in the class's static initialization, so the labels exist before toString can read
         * them.
         */
        init {
            initStrings(false)
        }



        @JvmStatic
        public fun initStrings(reset: Boolean) {
            if (reset) {
                initStrings(false)
            }
            // Each call runs LeaderboardInfo's XOR transform over its argument, and the label
            // holds whatever that call returns.
            profileParamName = LeaderboardInfo.decryptString("")
            scoreLabel = LeaderboardInfo.decryptString("")
            prefixLabel = LeaderboardInfo.decryptString("")
            rankLabel = LeaderboardInfo.decryptString("")
            profileLabel = LeaderboardInfo.decryptString("")
        }


    }

}
