/*
 * Single-constant enum whose fromRawValue passes every string to one Kind instance and returns its
 * answer.
 */
package app.input

import com.apollographql.apollo3.api.EnumType

enum class KindValue(val rawValue: String) {
    UNKNOWN(StringDecoder.decode(""));

    companion object {
        val type: EnumType = EnumType(StringDecoder.decode(""), emptyList())

        /**
         * Created once with the companion and shared by all fromRawValue calls.
         */
        private val lookup: Kind = Kind(null)

        fun fromRawValue(rawValue: String): KindValue = lookup.fromRawValue(rawValue)
    }
}
