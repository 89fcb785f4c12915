/*
 * Pairs a type-name string with a MultiFieldData entry and gives the pair equality, hashing and
 * printing over both values. The prefix and separator used by toString are static fields assigned
 * by initStrings from the companion initializer.
 */
package app.data

class LeaderboardItem(val typename: String, val leaderboardEntry: MultiFieldData) {

    companion object {

        @JvmField
        var leaderboardEntryCheckMessage: String = ""

        @JvmField
        var toStringSeparator: String = ""

        @JvmField
        var toStringPrefix: String = ""

        @JvmField
        var typenameCheckMessage: String  = ""

        // Decodes the strings used by this class; runs once from the static initializer.
        @JvmStatic
        fun initStrings(again: Boolean) {
            // With again true, each of the four fields is assigned once by the nested call and
            // once more by the lines below.
            if (again) {
                initStrings(false)
            }
            StringDecoder.decrypt("").also { leaderboardEntryCheckMessage = it }
            StringDecoder.decrypt("").also { toStringSeparator = it }
            StringDecoder.decrypt("").also { toStringPrefix = it }
            StringDecoder.decrypt("").also { typenameCheckMessage = it }
        }

        init {
            initStrings(false)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LeaderboardItem)
            return false
        if (typename != other.typename) {
            return false
        }
        if (leaderboardEntry != other.leaderboardEntry) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = typename.hashCode()
        // Same order as equals checks. A typename hash of 8 and a leaderboardEntry hash of 2 give
        // 31 * 8 + 2 = 250.
        result = 31 * result + leaderboardEntry.hashCode()
        return result
    }

    override fun toString(): String {
        // Builds the labelled form: prefix, typename, separator, the entry's own toString, then a
        // closing parenthesis.
        return StringBuilder(256).apply {
            append(toStringPrefix)
            append(typename)
            append(toStringSeparator)
            append(leaderboardEntry)
            append(')')
        }.toString()
    }
}
