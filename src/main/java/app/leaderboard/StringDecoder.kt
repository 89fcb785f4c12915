/*
 * Returns every string given to decode exactly as it was passed.
 */
package app.leaderboard

object StringDecoder {
    @JvmField
    var seed: Int = 0

    @JvmStatic
    fun decode(s: String): String = s
}
