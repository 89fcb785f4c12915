/*
 * Maps a raw string to a BasicImage constant by exact comparison with each constant's value,
 * returning UNKNOWN__ when none matches.
 */
package app.input

public object FirstEnumResolver {
  private lateinit var rawValueParamName: String

  init {
    initStrings(false)
  }

  public fun fromRawValue(rawValue: String): BasicImage {
    for (enumValue in BasicImage.values()) {
      if (enumValue.value == rawValue) return enumValue
    }
    return BasicImage.UNKNOWN__
  }

  @JvmStatic
  public fun initStrings(twice: Boolean) {
    if (twice) {
      initStrings(false)
    }
    rawValueParamName = StringDecoder.decode("")
  }
}
