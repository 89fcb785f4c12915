/*
 * Returns the given string as it is, with nothing changed.
 */
package adapters

object AdapterStrings {
    @JvmStatic
    fun decode(s: String): String = s
}
