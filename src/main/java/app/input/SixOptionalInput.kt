/*
 * Carries six Optional inputs, a nullable integer width and five strings, and prints them through
 * a custom toString. The companion loads a prefix and five separators at initialization, and
 * toString reads them, so they must be set first.
 */
package app.input

import com.apollographql.apollo3.api.Optional

/**
 * height through dpr are Optional<String>, so they can be absent but never present as null, unlike
 * width's Optional<Int?>.
 */
public data class SixOptionalInput(
  public val width: Optional<Int?>,
  public val height: Optional<String>,
  public val columns: Optional<String>,
  public val points: Optional<String>,
  public val span: Optional<String>,
  public val dpr: Optional<String>,
)  {

  /**
   * Each of the five separators sits between consecutive fields in declaration order, and ')'
   * follows dpr; six fields need exactly five separators.
   */
  override fun toString(): String = buildString {
      append(openPrefix)
      append(width).append(separatorA)
      append(height).append(separatorB)
      append(columns).append(separatorC)
      append(points).append(separatorD)
      append(span).append(separatorE)
      append(dpr).append(')')
  }
  companion object {
      private lateinit var openPrefix: String
      private lateinit var nameA: String
      private lateinit var nameB: String
      private lateinit var nameC: String
      private lateinit var nameD: String
      private lateinit var nameE: String
      private lateinit var nameF: String
      private lateinit var separatorA: String
      private lateinit var separatorB: String
      private lateinit var separatorC: String
      private lateinit var separatorD: String
      private lateinit var separatorE: String

      fun initStrings(isReleased: Boolean) {
          // With isReleased true, the nested call assigns every field first and the statements
          // below assign them again.
          if (isReleased) {
              initStrings(isReleased = false)
          }

          openPrefix = StringLoader.load("")
          separatorA = StringLoader.load("")
          separatorB = StringLoader.load("")
          separatorC = StringLoader.load("")
          separatorD = StringLoader.load("")
          separatorE = StringLoader.load("")
          nameA = StringLoader.load("")
          nameB = StringLoader.load("")
          nameC = StringLoader.load("")
          nameD = StringLoader.load("")
          nameE = StringLoader.load("")
          nameF = StringLoader.load("")
      }

      init {
              initStrings(isReleased = false)
      }
  }

}
