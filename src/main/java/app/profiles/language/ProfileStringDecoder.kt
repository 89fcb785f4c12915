package app.profiles.language

/** A string-decoder holder of the profile-language classes; it hands its argument back unchanged. */
object ProfileStringDecoder {
    @JvmStatic
    fun decode(s: String): String = s
}
