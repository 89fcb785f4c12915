package app.playeraccess

/** A string-decoder holder of the player-access classes; it hands its argument back unchanged. */
object StringDecoder {
    @JvmStatic
    fun decode(s: String): String = s
}
