/*
 * Both functions return their argument unchanged; JvmStatic lets Java call them statically.
 */
package app.constants

object StringDecoder {
    @JvmStatic
    fun decode(s: String): String = s

    @JvmStatic
    fun decodeString(s: String): String = s
}
