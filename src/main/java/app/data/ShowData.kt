/*
 * decode returns its argument unchanged and can be called from Java as a static method.
 */
package app.data

object ShowData {
    @JvmStatic
    fun decode(s: String): String = s
}
