package app.input

import com.apollographql.apollo3.api.EnumType

/** Where the game goes after sign-in (the configuration's post-login navigation): the profile state reads it as its gate setting. */
enum class LanguageValue(val value: String) {
    DEFAULT(StringDecoder.decode("")),
    MENU(StringDecoder.decode("")),
    GATE(StringDecoder.decode("")),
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
