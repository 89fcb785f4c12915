/*
 * decode passes each string straight through, returning it unchanged.
 */
package app.accounts

object StringDecoder {
    @JvmStatic
    fun decode(s: String): String = s
}
