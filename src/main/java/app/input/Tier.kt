package app.input

import kotlin.jvm.internal.DefaultConstructorMarker

// Looks up a TierValue by its raw value, falling back to UNKNOWN
class Tier private constructor() {
    constructor(marker: DefaultConstructorMarker?) : this()

    fun fromRawValue(rawValue: String): TierValue {
        return TierValue.values().firstOrNull { it.value == rawValue } ?: TierValue.UNKNOWN
    }
}
