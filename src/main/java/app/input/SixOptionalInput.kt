package app.input

import com.apollographql.apollo3.api.Optional

public data class SixOptionalInput(
  public val firstOptional: Optional<InputTypeOverflow>,
  public val secondOptional: Optional<String>,
  public val thirdOptional: Optional<String>,
  public val fourthOptional: Optional<String>,
  public val fifthOptional: Optional<String>,
  public val sixthOptional: Optional<String>,
)  {

  override fun toString(): String = buildString {
      append(openPrefix)
      append(firstOptional).append(separatorA)
      append(secondOptional).append(separatorB)
      append(thirdOptional).append(separatorC)
      append(fourthOptional).append(separatorD)
      append(fifthOptional).append(separatorE)
      append(sixthOptional).append(')')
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
