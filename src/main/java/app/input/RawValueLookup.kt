/*
 * Resolves raw strings to RawValueEnumZ entries, with a companion that loads a message string at
 * initialization.
 */
package app.input

public class RawValueLookup internal constructor() {

  public fun fromRawValue(rawValue: String): RawValueEnumZ {
      // Linear search over values(); unmatched or differently cased input returns `$UNKNOWN`,
      // since String == is case-sensitive.
      return RawValueEnumZ.values().find { it.rawValue == rawValue } ?: RawValueEnumZ.`$UNKNOWN`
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
