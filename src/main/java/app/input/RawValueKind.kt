/*
 * A single-constant enum exposing an Apollo EnumType built with an empty values list, and it has
 * no parser.
 */
package app.input

import com.apollographql.apollo3.api.EnumType

enum class RawValueKind(val rawValue: String) {
    UNRECOGNIZED(StringDecoder.decode(""));

    companion object {
        val type: EnumType = EnumType(StringDecoder.decode(""), emptyList())
    }
}
