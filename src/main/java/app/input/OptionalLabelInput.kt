/*
 * Wraps one Apollo Optional, with equality, hashing and text form all delegated to that Optional.
 */
package app.input

import com.apollographql.apollo3.api.Optional

class OptionalLabelInput(
	value: Optional<*>
) {
	/**
	 * Optional is covariant, so any Optional<*> is stored here as Optional<Any?> without a cast.
	 */
	val value: Optional<Any?> = value

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is OptionalLabelInput) return false

		if (value != other.value) return false

		return true
	}

	override fun hashCode(): Int = value.hashCode()

	override fun toString(): String =
		"$toStringPrefix$value)"
	companion object{
		val toStringPrefix = StringDecoder.decode("")
	}
}
