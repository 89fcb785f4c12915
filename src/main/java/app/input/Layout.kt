package app.input

import kotlin.jvm.internal.DefaultConstructorMarker

// Looks up a LayoutValue by its raw value, falling back to UNKNOWN
class Layout private constructor() {
    constructor(marker: DefaultConstructorMarker?) : this()

    fun fromRawValue(rawValue: String): LayoutValue {
        return LayoutValue.values().firstOrNull { it.value == rawValue } ?: LayoutValue.UNKNOWN
    }
}
