package app.data

object v5 {
    @JvmStatic
    fun FYJ(s: String): String = s
}
