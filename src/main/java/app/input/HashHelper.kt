package app.input

/** How the input types fold one more value into their hashCode: add its hash, then multiply. */
object HashHelper {
    @JvmStatic
    fun accumulate(value: Any?, hash: Int, factor: Int): Int = (hash + value.hashCode()) * factor
}
