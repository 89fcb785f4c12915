package app.input

import kotlin.jvm.internal.DefaultConstructorMarker

// Looks up a FormatValue by its raw value, falling back to UNKNOWN
class Format private constructor() {
    constructor(marker: DefaultConstructorMarker?) : this()

    fun fromRawValue(rawValue: String): FormatValue {
        return FormatValue.values().firstOrNull { it.rawValue == rawValue } ?: FormatValue.UNKNOWN
    }
}
