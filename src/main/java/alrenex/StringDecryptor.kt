/*
 * decrypt returns its input string as is, with nothing applied.
 */
package alrenex

object StringDecryptor {
    @JvmField
    var key: Int = 0

    @JvmStatic
    fun decrypt(s: String): String = s
}
