package com.netflix.games.progression.stats

/**
 * Represents the result of submitting a [StatRecord].
 */
public data class SubmitStatRecordResult(
    /**
     * The [StatRecord] we submitted
     */
    public val submittedStat: StatRecord,

    /**
     * The resulting [AggregatedStat] from the submitted stat. This may be null.
     */
    public val aggregatedStat: AggregatedStat?
) {
    public companion object {
        private lateinit var toStringPrefix: String
        private lateinit var toStringSeparator: String
        private lateinit var nullMessage: String

        @JvmStatic
        public fun initStrings(fake: Boolean = false) {
            if (fake) {
                initStrings(false)
            }
            nullMessage = AggregatedStat.decrypt("")
            toStringPrefix = AggregatedStat.decrypt("")
            toStringSeparator = AggregatedStat.decrypt("")
        }

        init {
            initStrings()
        }
    }

    override fun toString(): String {
        return "$toStringPrefix$submittedStat$toStringSeparator$aggregatedStat"
    }
}
