package app.input

import com.apollographql.apollo3.api.EnumType

enum class LanguageValue(val value: String) {
    DEFAULT(StringDecoder.decode("")),
    UNKNOWN(StringDecoder.decode(""));

    companion object {
        val type: EnumType = EnumType(
            StringDecoder.decode(""),
            listOf(
            StringDecoder.decode(""),
            ),
        )
    }
}
