/*
 * Wraps one optional FilterInput4 and renders it as a decoded prefix, then the value's text, then
 * ")".
 */
package app.input

import com.apollographql.apollo3.api.Optional

data class OffsetInput(val value: Optional<FilterInput4?>) {
    override fun toString(): String {
        return buildString {
            append(prefix).append(value).append(')')
        }
    }

    companion object {
        /**
         * Decoded once per class load and shared across instances.
         */
        private val prefix: String = StringCipher.decode("")
    }
}
