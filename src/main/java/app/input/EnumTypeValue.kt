/*
 * A one-entry enum with an Apollo EnumType named through StringDecoder. fromValue hands raw values
 * to one EnumTypeCompanion that the companion object makes once.
 */
package app.input

import com.apollographql.apollo3.api.EnumType

enum class EnumTypeValue(val rawValue: String) {
    `$UNKNOWN`(StringDecoder.decode(""));

    companion object {
        val type: EnumType = EnumType(StringDecoder.decode(""), emptyList())

        private val lookup: EnumTypeCompanion = EnumTypeCompanion()

        fun fromValue(rawValue: String): EnumTypeValue = lookup.fromRawValue(rawValue)
    }
}
