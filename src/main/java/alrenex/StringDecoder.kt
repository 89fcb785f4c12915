/*
 * decode returns the same string it receives, exactly as given.
 */
package alrenex

object StringDecoder {
    @JvmField
    var state: Int = 0

    @JvmStatic
    fun decode(s: String): String = s
}
