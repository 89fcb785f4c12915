/*
 * Holds a leaderboard's name and entry count. Its companion supplies decryptString, the reversible
 * per-character XOR transform that this class, LeaderboardEntry and LeaderboardPage use to fill
 * their text labels. The transform's key table is built on the first call and kept in the public
 * xorKeyTable field, which every later call reuses. This class's own labels are set in the
 * companion's init block, so the table is built during class initialization.
 */
package com.netflix.games.progression.leaderboards

/**
 * Model for basic leaderboard information
 */
public data class LeaderboardInfo(
    /**
     * the name of the leaderboard
     */
    public val name: String,

    /**
     * how many entries can be returned
     */
    public val entryCount: Int
) {


    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if(other !is LeaderboardInfo){ return false }

        if (name != other.name) return false
        if (entryCount != other.entryCount) return false

        return true
    }


    public override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + entryCount.hashCode()
        return result
    }

    public override fun toString(): String {
        return buildString {
            append(prefixLabel)
            append(name)
            append(entryCountLabel)
            append(entryCount)
            append("")
        }

    }

        public companion object {
            private lateinit var entryCountLabel: String
            private lateinit var nameParamName: String
            private lateinit var prefixLabel: String
            @JvmField
            public var xorKeyTable: CharArray? = null


            @JvmStatic
            public fun initStrings(reset: Boolean){
                if (reset) {
                    initStrings(false)
                }
                prefixLabel = decryptString("")
                entryCountLabel = decryptString("")
                nameParamName = decryptString("")
            }

            init {
                initStrings(false)
            }


            /**
             * XORs each character with a lazily built key table.
             */
            @JvmStatic
            public fun decryptString(str: String): String {
                // key carries the recurrence state from one table slot to the next, and its
                // starting value of 3 determines the whole table.
                var key = 3
                // No lock guards the lazy build. Concurrent first calls may each build a table,
                // but the recurrence is deterministic, so either copy has the same contents.
                var keyTable = this.xorKeyTable
                if(keyTable == null){
                    // The table has 32767 slots and is indexed by character position, so a string
                    // longer than that throws ArrayIndexOutOfBoundsException.
                    keyTable = CharArray(32767)
                    this.xorKeyTable = keyTable

                    for(i in 0..<keyTable.size) {
                        // Each slot is (key + (key xor i) + 48) mod 63, so values stay in 0..62.
                        // Starting from key 3, slot 0 is (3 + 3 + 48) mod 63 = 54, and slot 1 is
                        // (54 + 55 + 48) mod 63 = 31.
                        key = (key + (key xor i) + 48) % 63
                        keyTable[i] = key.toChar()
                    }

                }

                val out = CharArray(str.length)
                val strAarry = str.toCharArray()
                for (i in 0..<str.length) {
                    // out starts as zero chars, so the addition simply stores the XOR result.
                    // Applying decryptString twice to a string returns the original, because XOR
                    // with the same key cancels out.
                    out[i] += (strAarry[i].code xor keyTable[i].code)
                }
                return String(out)
            }




        }



}
