/*
 * Wraps one optional value and renders it as a decoded prefix, then the value's text, then a
 * closing parenthesis.
 */
package app.input

import com.apollographql.apollo3.api.Optional

data class SortInput(val value: Optional<PresentValueWrapperB?>) {
    override fun toString(): String {
        return buildString {
            append(prefix).append(value).append(')')
        }
    }

    companion object {
        /**
         * Decoded once when the companion is initialised.
         */
        private val prefix: String = StringCipher.decode("")
    }
}
