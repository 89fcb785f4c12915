package app.msl.session

/** The string decoder of the session's builders; it hands its argument back unchanged. */
object NavigationSessionManager {
    @JvmStatic
    fun decrypt(s: String): String = s
}
