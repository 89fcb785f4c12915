package app.zalvozo

/** The string-decoder holder of the performance traces: hands its argument back unchanged. */
object StringDecoder {
    @JvmStatic
    fun decode(s: String): String = s
}
