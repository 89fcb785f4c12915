package account2

/** The string-decoder holder of the sign-in classes; it hands its argument back unchanged. */
object l_2 {
    @JvmStatic
    fun eHg(s: String): String = s
}
