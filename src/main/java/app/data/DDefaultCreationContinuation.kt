/*
 * Returns its argument unchanged; decoding here does no transformation at all.
 */
package app.data

object DDefaultCreationContinuation {
    @JvmStatic
    fun decode(s: String): String = s
}
