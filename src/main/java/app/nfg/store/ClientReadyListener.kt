package app.nfg.store

/** The string decoder of the store entries; it hands its argument back. */
object ClientReadyListener {
    @JvmStatic
    fun decode(s: String): String = s
}
