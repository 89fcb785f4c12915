/*
 * Maps raw strings to EnumTypeValue entries and exposes EnumTypeValue.type; the companion loads a
 * message string when it initializes.
 */
package app.input

import com.apollographql.apollo3.api.EnumType

public class EnumTypeCompanion internal constructor() {
  public val type: EnumType
      get() = EnumTypeValue.type

  public fun fromRawValue(rawValue: String): EnumTypeValue {
      // Scans entries in order and returns the first exact rawValue match, falling back to
      // `$UNKNOWN` instead of throwing.
      return EnumTypeValue.values().find { it.rawValue == rawValue } ?: EnumTypeValue.`$UNKNOWN`
  }

  companion object {
      private lateinit var nullMessage: String

      fun initStrings(isReleased: Boolean) {
          if (isReleased) {
              initStrings(isReleased = false)
          }

          nullMessage = StringLoader.load("")
      }

      init {
              initStrings(isReleased = false)
      }
  }

}
