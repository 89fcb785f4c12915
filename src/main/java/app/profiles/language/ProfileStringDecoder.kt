package app.profiles.language

/** A string-decoder holder of the profile-language classes; it hands its argument back unchanged. */
object c_2 {
    @JvmStatic
    fun eHF(s: String): String = s
}
