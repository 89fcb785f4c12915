/*
 * get returns its argument unchanged and can be called from Java as a static method.
 */
package app.data

object StringPool {
    @JvmStatic
    fun get(s: String): String = s
}
