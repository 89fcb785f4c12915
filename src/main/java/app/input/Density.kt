package app.input

import kotlin.jvm.internal.DefaultConstructorMarker

// Looks up a DensityValue by its raw value, falling back to UNKNOWN
class Density private constructor() {
    constructor(marker: DefaultConstructorMarker?) : this()

    fun fromRawValue(rawValue: String): DensityValue {
        return DensityValue.values().firstOrNull { it.rawValue == rawValue } ?: DensityValue.UNKNOWN
    }
}
