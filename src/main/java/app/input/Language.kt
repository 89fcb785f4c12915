package app.input

import com.apollographql.apollo3.api.EnumType
import kotlin.jvm.internal.DefaultConstructorMarker

// Looks up a LanguageValue by its raw value, falling back to UNKNOWN
class Language private constructor() {
    constructor(marker: DefaultConstructorMarker?) : this()

    fun getType(): EnumType {
        return LanguageValue.type
    }

    fun fromRawValue(rawValue: String): LanguageValue {
        return LanguageValue.values().firstOrNull { it.value == rawValue } ?: LanguageValue.UNKNOWN
    }
}
