package account2

/** The string-decoder holder of the sign-in classes; it hands its argument back unchanged. */
object StringDecoder {
    @JvmStatic
    fun decode(s: String): String = s
}
