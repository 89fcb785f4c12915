package msl

/** The string decoder of the secure-message tokens; it hands its argument back unchanged. */
object ZenvaDexProvider {
    @JvmStatic
    fun decode(s: String): String = s
}
