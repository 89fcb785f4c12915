package app.input

import com.apollographql.apollo3.api.EnumType
import kotlin.jvm.internal.DefaultConstructorMarker

// Looks up a KindValue by its raw value, falling back to UNKNOWN
class Kind private constructor() {
    constructor(marker: DefaultConstructorMarker?) : this()

    fun getType(): EnumType {
        return KindValue.type
    }

    fun fromRawValue(rawValue: String): KindValue {
        return KindValue.values().firstOrNull { it.rawValue == rawValue } ?: KindValue.UNKNOWN
    }
}
