/*
 * Pairs an optional segment wrapper with an optional ordering input, and gives both a hash and a
 * text form.
 */
package app.input

import com.apollographql.apollo3.api.Optional
import input.OptionalPresentWrapper

data class PageInput(val segment: Optional<OptionalPresentWrapper?>, val orderBy: Optional<SevenFieldInput?>) {
    /**
     * Equals segment·31 + orderBy. For example, segment hash 2 and orderBy hash 3 give 65, so
     * swapping the two values usually changes the hash.
     */
    override fun hashCode(): Int {
        return orderBy.hashCode() + segment.hashCode() * 31
    }

    override fun toString(): String {
        return buildString {
            append(prefix)
            append(segment)
            append(secondSeparator)
            append(orderBy)
            append(')')
        }
    }

    companion object {
        private val secondSeparator: String = StringCipher.decode("")
        private val prefix: String = StringCipher.decode("")
    }
}
