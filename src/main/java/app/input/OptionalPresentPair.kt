package app.input

import com.apollographql.apollo3.api.Optional

public data class OptionalPresentPair(
  public val first: Optional.Present<String>,
  public val second: Optional.Present<String>,
)  {

  override fun toString(): String = buildString {
      append(openPrefix)
      append(first).append(separator)
      append(second).append(')')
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
