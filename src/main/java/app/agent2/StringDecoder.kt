/*
 * Identity decoder: decode returns its argument unchanged, callable statically from Java.
 */
package app.agent2

object StringDecoder {
    @JvmStatic
    fun decode(s: String): String = s
}
