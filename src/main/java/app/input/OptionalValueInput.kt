/*
 * Wraps a single Apollo Optional and gives it value semantics: two instances are equal exactly
 * when their Optionals are equal.
 */
package app.input

import com.apollographql.apollo3.api.Optional

class OptionalValueInput(
	value: Optional<*>
) {

	val value: Optional<Any?> = value

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is OptionalValueInput) return false
		if (value != other.value) return false
		return true
	}

	override fun hashCode(): Int = value.hashCode()

	/**
	 * Appends the companion's decoded prefix, the Optional's own toString, then ')'.
	 */
	override fun toString(): String = buildString {
		append(toStringPrefix)
		append(value)
		append(')')
	}

	companion object {
		val toStringPrefix = StringDecoder.decode("")
	}
}
