/*
 * Resolves a raw string to a StringValue constant by exact match on each rawValue, falling back to
 * UNKNOWN__. getEnumType exposes StringValue's EnumType.
 */
package app.input

import com.apollographql.apollo3.api.EnumType

public object SecondEnumResolver {
  private lateinit var rawValueParamName: String

  init {
    initStrings(false)
  }

  public fun getEnumType(): EnumType = StringValue.type

  public fun fromRawValue(rawValue: String): StringValue {
    for (enumValue in StringValue.values()) {
      if (enumValue.rawValue == rawValue) return enumValue
    }
    return StringValue.UNKNOWN__
  }

  @JvmStatic
  public fun initStrings(twice: Boolean) {
    if (twice) {
      initStrings(false)
    }
    rawValueParamName = StringDecoder.decode("")
  }
}
