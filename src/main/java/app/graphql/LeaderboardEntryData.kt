/*
 * Pairs a GraphQL __typename with an optional leaderboard entry held as MultiFieldData. equals and
 * hashCode cover both fields, and toString wraps them in companion text decoded when the class
 * loads.
 */
package app.graphql

import app.data.MultiFieldData

class LeaderboardEntryData(
    val __typename: String,
    val leaderboardEntry: MultiFieldData?
) {

    override fun hashCode(): Int {
        var result = __typename.hashCode()
        // A null entry adds 0, so equals and hashCode agree for instances that both lack an entry.
        result = 31 * result + (leaderboardEntry?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is LeaderboardEntryData) {
            return false
        }
        if (__typename != other.__typename) {
            return false
        }
        if (leaderboardEntry != other.leaderboardEntry) {
            return false
        }
        return true
    }

    override fun toString(): String = toStringPrefix + __typename + toStringSeparator + leaderboardEntry + ')'

    companion object {
        lateinit var toStringSeparator: String
        lateinit var typenameParamName: String
        lateinit var toStringPrefix: String

        init {
            initStrings(false)
        }

        /**
         * typenameParamName is set here, but none of this class's methods read it.
         */
        fun initStrings(twice: Boolean) {
            if (twice) {
                initStrings(false)
            }
            toStringSeparator = EncodedStrings.decode("")
            typenameParamName = EncodedStrings.decode("")
            toStringPrefix = EncodedStrings.decode("")
        }
    }
}
