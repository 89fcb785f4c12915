/*
 * Pairs a name with an optional leaderboard entry. Its toString is assembled from companion
 * strings that initStrings sets when the companion is initialized, so they are assigned before any
 * instance can be printed.
 */
package app.graphql

data class PlayerSession(val name: String, val currentPlayerEntry: LeaderboardEntryData?) {
    /**
     * A null currentPlayerEntry is printed through string templating rather than skipped.
     */
    override fun toString(): String = "$toStringPrefix$name$toStringSeparator$currentPlayerEntry)"

    companion object {
        lateinit var toStringPrefix: String
        lateinit var toStringSeparator: String
        lateinit var nameParamName: String

        init {
            initStrings(false)
        }

        @JvmStatic
        fun initStrings(reload: Boolean) {
            if (reload) initStrings(false)
            toStringPrefix = TextDecoder.decode("")
            toStringSeparator = TextDecoder.decode("")
            nameParamName = TextDecoder.decode("")
        }
    }
}
