package achievements.query

/** Holder of the hidden strings of the achievements repository. */
object x0_2 {
    @JvmStatic
    fun VVL(s: String): String = s
}
