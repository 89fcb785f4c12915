/*
 * Resolves raw strings to RawValueKind entries, falling back to UNRECOGNIZED, and exposes the
 * EnumType that RawValueKind holds.
 */
package app.input

import com.apollographql.apollo3.api.EnumType
import kotlin.jvm.internal.DefaultConstructorMarker

class RawValueEnumWithType private constructor() {
  constructor(marker: DefaultConstructorMarker?) : this()

  fun getType(): EnumType = RawValueKind.type

  companion object {
    private lateinit var paramName: String

    @JvmStatic
    fun initStrings(second: Boolean) {
      if (second) {
initStrings(false)
}
      paramName = StringDecoder.decode("")
    }

    init {
      initStrings(false)
    }
  }

  /**
   * values() returns a fresh array on each call, so every lookup is a linear scan that requires an
   * exact string match.
   */
  fun fromRawValue(rawValue: String): RawValueKind = rawValue.let { value ->
    RawValueKind.values().firstOrNull {
      it.rawValue == value
    } ?: RawValueKind.UNRECOGNIZED
  }
}
