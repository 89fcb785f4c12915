package app.playeraccess

/** A string-decoder holder of the player-access classes; it hands its argument back unchanged. */
object LoginDefaults {
    @JvmStatic
    fun decode(s: String): String = s

    @JvmStatic
    fun decryptString(s: String): String = s
}
