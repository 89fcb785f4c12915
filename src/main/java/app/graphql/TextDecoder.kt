/*
 * decode returns its argument unchanged, and @JvmStatic lets Java call it as a static method.
 */
package app.graphql

object TextDecoder {
    @JvmStatic
    fun decode(s: String): String = s
}
