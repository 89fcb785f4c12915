package app.input

import com.apollographql.apollo3.api.EnumType
import kotlin.jvm.internal.DefaultConstructorMarker

// Looks up an ActionType by its raw value, falling back to UNKNOWN
class Category private constructor() {
    constructor(marker: DefaultConstructorMarker?) : this()

    fun getType(): EnumType {
        return ActionType.type
    }

    fun fromRawValue(rawValue: String): ActionType {
        return ActionType.values().firstOrNull { it.value == rawValue } ?: ActionType.UNKNOWN
    }
}
