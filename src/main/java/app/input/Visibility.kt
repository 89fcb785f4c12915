package app.input

import com.apollographql.apollo3.api.EnumType
import kotlin.jvm.internal.DefaultConstructorMarker

// Looks up a VisibilityValue by its raw value, falling back to UNKNOWN
class Visibility private constructor() {
    constructor(marker: DefaultConstructorMarker?) : this()

    fun getType(): EnumType {
        return VisibilityValue.type
    }

    fun fromRawValue(rawValue: String): VisibilityValue {
        return VisibilityValue.values().firstOrNull { it.value == rawValue } ?: VisibilityValue.UNKNOWN
    }
}
