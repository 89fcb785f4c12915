/*
 * Returns its argument unchanged; ElementValueAdapter's reads pass their arguments through it.
 */
package adapters

object EncodedStrings {
    @JvmStatic
    fun decode(s: String): String = s
}
