/*
 * Wraps one Optional so that two wrappers are equal, and hash alike, exactly when their Optionals
 * are. toString prints a decoded prefix, the value and ')'.
 */
package app.input

import app.text.ToStringHelper
import com.apollographql.apollo3.api.Optional

// Holder for a single present Optional value
class PresentFlag(value: Optional<*>) {
    @JvmField
    val value: Optional<*> = value

    companion object {
        private val toStringPrefix: String = StringDecoder.decode("")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This also rejects null and other wrapper classes, even when they hold an equal Optional.
        if (other !is PresentFlag) return false
        return value == other.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return ToStringHelper.appendAndBuild(StringBuilder(toStringPrefix), value, ')')
    }
}
