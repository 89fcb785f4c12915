/*
 * A single-constant enum carrying an Apollo EnumType, and parse defers wholly to PriorityLookup.
 */
package app.input

import com.apollographql.apollo3.api.EnumType

enum class Priority2(val value: String) {
    UNKNOWN(StringDecoder.decode(""));

    companion object {
        val type: EnumType = EnumType(StringDecoder.decode(""), emptyList())

        /**
         * No checks happen here before PriorityLookup is called.
         */
        fun parse(rawValue: String): Priority2 = PriorityLookup.fromRawValue(rawValue)
    }
}
