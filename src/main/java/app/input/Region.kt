package app.input

import kotlin.jvm.internal.DefaultConstructorMarker

// Looks up a RegionValue by its raw value, falling back to UNKNOWN
class Region private constructor() {
    constructor(marker: DefaultConstructorMarker?) : this()

    fun fromRawValue(rawValue: String): RegionValue {
        return RegionValue.values().firstOrNull { it.value == rawValue } ?: RegionValue.UNKNOWN
    }
}
