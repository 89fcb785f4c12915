package app.input

import kotlin.jvm.internal.DefaultConstructorMarker

// Looks up a RatingValue by its raw value, falling back to UNKNOWN
class Rating private constructor() {
    constructor(marker: DefaultConstructorMarker?) : this()

    fun fromRawValue(rawValue: String): RatingValue {
        return RatingValue.values().firstOrNull { it.value == rawValue } ?: RatingValue.UNKNOWN
    }
}
