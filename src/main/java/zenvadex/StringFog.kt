/*
 * decode returns its argument unchanged, so callers get back exactly what they pass.
 */
package zenvadex

object StringFog {
    @JvmStatic
    fun decode(s: String): String = s
}
