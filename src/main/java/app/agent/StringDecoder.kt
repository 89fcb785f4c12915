package app.agent

object h_2 {
    @JvmStatic
    fun VZr(s: String): String = s
}
