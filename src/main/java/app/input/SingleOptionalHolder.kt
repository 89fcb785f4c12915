/*
 * Wraps one Optional of a nullable OptionalPresentPair, so the pair can be absent, present as
 * null, or present with a value.
 */
package app.input

import com.apollographql.apollo3.api.Optional

public data class SingleOptionalHolder(
  public val value: Optional<OptionalPresentPair?>,
)  {

  /**
   * Renders openPrefix, then the Optional, then ')'; openPrefix is lateinit and set by the
   * companion init.
   */
  override fun toString(): String = buildString {
      append(openPrefix)
      append(value).append(')')
  }
  companion object {
      private lateinit var openPrefix: String
      private lateinit var valueMessage: String

      fun initStrings(isReleased: Boolean) {
          if (isReleased) {
              initStrings(isReleased = false)
          }
          openPrefix = StringLoader.load("")
          valueMessage = StringLoader.load("")
      }

      init {
              initStrings(isReleased = false)
      }
  }

}
