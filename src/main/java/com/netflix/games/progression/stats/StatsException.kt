/*
 * Wraps an ApolloException with an integer errorCode and passes defaultMessage to Exception; the
 * companion init fills defaultMessage through AggregatedStat.decrypt during class setup, before
 * any constructor call reads it.
 */
package com.netflix.games.progression.stats

import com.apollographql.apollo3.exception.ApolloException

/**
 * Class for handling errors from the Stats Service
 */
public class StatsException(@JvmField public val errorCode: Int, cause: ApolloException) : Exception(defaultMessage, cause) {
    public companion object {
      private lateinit var defaultMessage: String
      private lateinit var nullMessage: String

      @JvmStatic
      public fun initStrings(fake: Boolean = false) {
        if (fake) {
          initStrings(false)
        }
        defaultMessage = AggregatedStat.decrypt("")
        nullMessage = AggregatedStat.decrypt("")
      }

      init {
        initStrings()
      }
    }
}
