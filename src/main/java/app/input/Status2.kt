/*
 * One-entry enum, UNKNOWN, whose companion holds a schema enum type that lists no values.
 */
package app.input

import com.apollographql.apollo3.api.EnumType

enum class Status2(val rawValue: String) {
    UNKNOWN(StringDecoder.decode(""));

    companion object {
        val type: EnumType = EnumType(StringDecoder.decode(""), emptyList())
    }
}
