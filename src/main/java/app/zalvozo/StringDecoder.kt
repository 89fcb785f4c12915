package app.zalvozo

/** The string-decoder holder of the performance traces: hands its argument back unchanged. */
object c_2 {
    @JvmStatic
    fun Vrd(s: String): String = s
}
