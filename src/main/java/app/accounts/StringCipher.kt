/*
 * decode returns its argument unchanged, so callers get back exactly what they pass.
 */
package app.accounts

object StringCipher {
    @JvmField
    var seed: Int = 0

    @JvmStatic
    fun decode(s: String): String = s
}
