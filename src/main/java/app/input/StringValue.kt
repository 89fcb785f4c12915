/*
 * One-entry enum, UNKNOWN__, with a companion schema enum type whose value list is empty.
 */
package app.input

import com.apollographql.apollo3.api.EnumType

enum class StringValue(val rawValue: String) {
    UNKNOWN__(StringDecoder.decode(""));

    companion object {
        val type: EnumType = EnumType(StringDecoder.decode(""), emptyList())
    }
}
