/*
 * Resolves raw strings to StatusKind entries, falling back to UNRECOGNIZED, and exposes the
 * EnumType that StatusKind holds.
 */
package app.input

import com.apollographql.apollo3.api.EnumType
import kotlin.jvm.internal.DefaultConstructorMarker

class RawValueEnumWithTypeB private constructor() {
  constructor(marker: DefaultConstructorMarker?) : this()

  fun getType(): EnumType = StatusKind.type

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

  /**
   * The first entry in declaration order whose rawValue equals the input wins. A string that
   * differs only in letter case falls back to UNRECOGNIZED.
   */
  fun fromRawValue(rawValue: String): StatusKind = rawValue.let { value ->
    StatusKind.values().firstOrNull {
      it.rawValue == value
    } ?: StatusKind.UNRECOGNIZED
  }
}
