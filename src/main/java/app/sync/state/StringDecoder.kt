/*
 * Returns its argument unchanged; decoding does nothing to the string.
 */
package app.sync.state

object StringDecoder {
    @JvmStatic
    fun decodeString(s: String): String = s
}
