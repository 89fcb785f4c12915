/*
 * decode hands back its argument unchanged, and @JvmStatic lets Java call StringCipher.decode
 * statically.
 */
package app.input

object StringCipher {
    @JvmStatic
    fun decode(s: String): String = s
}
