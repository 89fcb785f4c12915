package app.input

import kotlin.jvm.internal.DefaultConstructorMarker

// Looks up a PriorityValue by its raw value, falling back to UNKNOWN
class Priority private constructor() {
    constructor(marker: DefaultConstructorMarker?) : this()

    fun fromRawValue(rawValue: String): PriorityValue {
        return PriorityValue.values().firstOrNull { it.value == rawValue } ?: PriorityValue.UNKNOWN
    }
}
