/*
 * Returns its argument unchanged, so each output equals its input.
 */
package app.msl.session

object StringDecoder {
    @JvmStatic
    fun decode(s: String): String = s
}
