/*
 * Resolves raw strings to TypeEnum entries and exposes TypeEnum's EnumType.
 */
package app.input

import com.apollographql.apollo3.api.EnumType
import kotlin.jvm.internal.DefaultConstructorMarker

class EnumTypeHelper private constructor() {

	constructor(marker: DefaultConstructorMarker?) : this()

	val type: EnumType
		get() = TypeEnum.type

	/**
	 * Scans values() in order, so the first match wins; no match yields FALLBACK instead of
	 * throwing.
	 */
	fun fromRawValue(rawValue: String): TypeEnum =
		TypeEnum.values().firstOrNull { it.rawValue == rawValue } ?: TypeEnum.FALLBACK
}
