/*
 * Holds an optional, possibly null list of region values, Absent by default, and prints it between
 * a decoded prefix and a closing parenthesis.
 */
package input

import app.input.RegionValue
import app.input.StringCipher
import com.apollographql.apollo3.api.Optional

data class OptionalPresentWrapper(val wrapper: Optional<List<RegionValue?>?> = Optional.Absent) {
    override fun toString(): String {
        return buildString {
            append(prefix).append(wrapper).append(')')
        }
    }

    companion object {
        private val prefix: String = StringCipher.decode("")
    }
}
