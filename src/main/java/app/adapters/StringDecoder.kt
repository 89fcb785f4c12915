/*
 * Returns its argument unchanged; the adapters' field names pass through it.
 */
package app.adapters

object StringDecoder {
    @JvmStatic
    fun decode(s: String): String = s
}
