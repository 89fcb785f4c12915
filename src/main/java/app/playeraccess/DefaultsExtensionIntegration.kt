package app.playeraccess

/** A string-decoder holder of the player-access classes; it hands its argument back unchanged. */
object DefaultsExtensionIntegration {
    @JvmStatic
    fun decrypt(s: String): String = s
}
