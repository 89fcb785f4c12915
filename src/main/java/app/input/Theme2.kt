package app.input

import kotlin.jvm.internal.DefaultConstructorMarker

// Looks up a ThemeValue by its raw value, falling back to UNKNOWN
class Theme2 private constructor() {
    constructor(marker: DefaultConstructorMarker?) : this()

    fun fromRawValue(rawValue: String): ThemeValue {
        return ThemeValue.values().firstOrNull { it.value == rawValue } ?: ThemeValue.UNKNOWN
    }
}
