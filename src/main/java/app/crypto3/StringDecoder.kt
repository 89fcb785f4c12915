package app.crypto3

/** The string decoder of the session's stores; it hands its argument back unchanged. */
object StringDecoder {
    @JvmStatic
    fun decode(s: String): String = s
}
