package app.playeraccess

/** A string-decoder holder of the player-access classes; it hands its argument back unchanged. */
object q_2 {
    @JvmStatic
    fun exu(s: String): String = s
}
