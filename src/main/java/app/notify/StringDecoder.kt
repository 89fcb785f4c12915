package app.notify

/** The string-decoder holder of the achievement notifications: hands its argument back unchanged. */
object StringDecoder {
    @JvmStatic
    fun decode(s: String): String = s
}
