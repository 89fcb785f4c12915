/*
 * A one-entry enum whose value, like its EnumType's name, comes from StringDecoder.
 */
package app.input

import com.apollographql.apollo3.api.EnumType

enum class ActionType(val value: String) {
    UNKNOWN(StringDecoder.decode(""));

    companion object {
        val type: EnumType = EnumType(StringDecoder.decode(""), emptyList())
    }
}
