/*
 * Returns its argument unchanged, so decoded text equals its input.
 */
package app.zenvadex

object StringDecoder {
    @JvmStatic
    fun decode(s: String): String = s
}
