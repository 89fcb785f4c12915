/*
 * Maps raw strings to KindEnum entries and exposes KindEnum's EnumType.
 */
package app.input

import com.apollographql.apollo3.api.EnumType
import kotlin.jvm.internal.DefaultConstructorMarker

class KindEnumHelper private constructor() {

    constructor(marker: DefaultConstructorMarker?) : this()

    val type: EnumType
        get() = KindEnum.type

    /**
     * Scans in declaration order; unmatched input returns FALLBACK rather than throwing.
     */
    fun fromRawValue(rawValue: String): KindEnum =
        KindEnum.values().firstOrNull { it.rawValue == rawValue } ?: KindEnum.FALLBACK
}
