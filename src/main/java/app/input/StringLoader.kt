/*
 * load returns its argument unchanged and can be called from Java as a static method.
 */
package app.input

object StringLoader {
    @JvmStatic
    fun load(s: String): String = s
}
