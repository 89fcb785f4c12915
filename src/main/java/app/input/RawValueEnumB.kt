/*
 * Maps a raw string to its SlotDatabaseImpl entry, falling back to UNRECOGNIZED when no entry's
 * rawValue matches.
 */
package app.input

import kotlin.jvm.internal.DefaultConstructorMarker

class RawValueEnumB private constructor() {
  constructor(marker: DefaultConstructorMarker?) : this()

  companion object {
    private lateinit var paramName: String

    @JvmStatic
    fun initStrings(seen: Boolean) {
      if (seen) {
initStrings(false)
}
      paramName = StringDecoder.decode("")
    }

    init {
      initStrings(false)
    }
  }

  /**
   * Scans entries in declaration order using case-sensitive equality. If two entries share a
   * rawValue, the first one wins.
   */
  fun fromRawValue(rawValue: String): SlotDatabaseImpl = rawValue.let { value ->
    SlotDatabaseImpl.values().firstOrNull {
      it.rawValue == value
    } ?: SlotDatabaseImpl.UNRECOGNIZED
  }
}
