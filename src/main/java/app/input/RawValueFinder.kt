/*
 * Resolves raw strings to RawValueEnum2 entries; the companion loads a message string when it
 * initializes.
 */
package app.input

class RawValueFinder internal constructor() {

  fun fromRawValue(rawValue: String): RawValueEnum2 {
      // The first exact rawValue match wins; no match yields `$UNKNOWN` rather than an exception.
      return RawValueEnum2.values().find { it.rawValue == rawValue } ?: RawValueEnum2.`$UNKNOWN`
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
