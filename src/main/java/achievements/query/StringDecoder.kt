/*
 * Returns the given string unchanged, with no transformation of any kind.
 */
package achievements.query

object StringDecoder {
    @JvmStatic
    fun decode(s: String): String = s
}
