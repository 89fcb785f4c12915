/*
 * Returns each string passed to decode unchanged.
 */
package app.error

object StringDecoder {
    /**
     * JvmStatic lets Java call it as StringDecoder.decode.
     */
    @JvmStatic
    fun decode(s: String): String = s
}
