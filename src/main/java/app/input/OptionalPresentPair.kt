/*
 * Holds pagination input and page size as Apollo Optionals, rendering them with a custom toString
 * whose prefix and separator the companion loads at initialization.
 */
package app.input

import com.apollographql.apollo3.api.Optional
import input.QueryInputC

public data class OptionalPresentPair(
  public val pagination: Optional<QueryInputC?>,
  public val perPage: Optional<Int?>,
)  {

  /**
   * Emits openPrefix, pagination, separator, perPage, then ')'; these fields are lateinit, so this
   * relies on the companion init having already run.
   */
  override fun toString(): String = buildString {
      append(openPrefix)
      append(pagination).append(separator)
      append(perPage).append(')')
  }
  companion object {
      private lateinit var openPrefix: String
      private lateinit var firstMessage: String
      private lateinit var secondMessage: String
      private lateinit var separator: String

      fun initStrings(isReleased: Boolean) {
          if (isReleased) {
              initStrings(isReleased = false)
          }

          openPrefix = StringLoader.load("")
          separator = StringLoader.load("")
          firstMessage = StringLoader.load("")
          secondMessage = StringLoader.load("")
      }

      init {
              initStrings(isReleased = false)
      }
  }

}
