package app.adapters

object StringDecoder {
    @JvmStatic
    fun fs(s: String): String = s
}
