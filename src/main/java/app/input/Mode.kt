package app.input

import kotlin.jvm.internal.DefaultConstructorMarker

// Looks up a ModeValue by its raw value, falling back to UNKNOWN
class Mode private constructor() {
    constructor(marker: DefaultConstructorMarker?) : this()

    fun fromRawValue(rawValue: String): ModeValue {
        return ModeValue.values().firstOrNull { it.rawValue == rawValue } ?: ModeValue.UNKNOWN
    }
}
