/*
 * Looks up a RawValueEnum entry by its raw string and returns UNRECOGNIZED for any string that no
 * entry carries.
 */
package app.input

import kotlin.jvm.internal.DefaultConstructorMarker

class RawValueEnumCompanion private constructor() {
  /**
   * Ignores the marker and delegates to the private constructor, which gives outside code its only
   * way to create an instance.
   */
  constructor(marker: DefaultConstructorMarker?) : this()

  companion object {
    private lateinit var paramName: String

    @JvmStatic
    fun initStrings(first: Boolean) {
      if (first) {
initStrings(false)
}
      paramName = StringDecoder.decode("")
    }

    init {
      initStrings(false)
    }
  }

  fun fromRawValue(rawValue: String): RawValueEnum = rawValue.let { value ->
    RawValueEnum.values().firstOrNull {
      it.rawValue == value
    } ?: RawValueEnum.UNRECOGNIZED
  }
}
