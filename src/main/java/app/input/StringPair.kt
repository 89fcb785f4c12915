/*
 * Pairs two strings and renders them as a prefix, left, separator, right and a closing
 * parenthesis, using strings the companion loads at initialization.
 */
package app.input

data class StringPair(
  val left: String,
  val right: String,
)  {

  /**
   * Replaces only the generated toString, while equals, hashCode and copy stay generated;
   * StringPair("a", "b") yields openPrefix, a, separator, b, ')'.
   */
  override fun toString(): String = buildString {
      append(openPrefix)
      append(left).append(separator)
      append(right).append(')')
  }
  companion object {
      private lateinit var openPrefix: String
      private lateinit var leftMessage: String
      private lateinit var rightMessage: String
      private lateinit var separator: String

      fun initStrings(isReleased: Boolean) {
          if (isReleased) {
              initStrings(isReleased = false)
          }

          openPrefix = StringLoader.load("")
          separator = StringLoader.load("")
          leftMessage = StringLoader.load("")
          rightMessage = StringLoader.load("")
      }

      init {
              initStrings(isReleased = false)
      }
  }

}
