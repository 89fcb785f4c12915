/*
 * Single-constant enum; its companion holds one shared Apollo EnumType built with an empty list.
 */
package app.input

import com.apollographql.apollo3.api.EnumType

enum class KindEnum(val rawValue: String) {
    FALLBACK(StringDecoder.decode(""));

    companion object {
        val type: EnumType = EnumType(StringDecoder.decode(""), emptyList())
    }
}
