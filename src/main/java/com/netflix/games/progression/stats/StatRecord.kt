package com.netflix.games.progression.stats

/**
 * Represents a stat that is recorded by the client.
 */
public data class StatRecord(
  /**
   * The name of the stat.
   */
  public val name: String,

  /**
   * The value of the stat.
   */
  public val value: Int
) {
    override fun toString(): String {
      return "$toStringPrefix$name$toStringSeparator$value"
    }
    public companion object {
      private lateinit var toStringSeparator: String
      private lateinit var toStringPrefix: String
      private lateinit var nullMessage: String

      @JvmStatic
      public fun initStrings(fake: Boolean = false) {
        if (fake) {
          initStrings(false)
        }
        toStringSeparator = AggregatedStat.decrypt("")
        toStringPrefix = AggregatedStat.decrypt("")
        nullMessage = AggregatedStat.decrypt("")
      }

      init {
        initStrings()
      }
    }
}
