package app.errors

/** The string decoder of the error models; it hands its argument back unchanged. */
object ZenvaDexProvider {
    @JvmStatic
    fun decode(s: String): String = s
}
