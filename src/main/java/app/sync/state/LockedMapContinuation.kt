/*
 * Holds one shared table and applies it to strings; the table is built lazily on the first call
 * and then reused by every later call.
 */
package app.sync.state

object LockedMapContinuation {
    var decodeTable: CharArray? = null

    /** Decodes a string by XOR-ing each character with a position-dependent table. */
    fun decodeString(origString: String): String {
        if (decodeTable == null) {
            decodeTable = CharArray(32767)
            var x = 3
            for (i in decodeTable!!.indices) {
                // Each entry comes from the previous one and its index, and % 63 keeps every entry
                // in 0..62, so only a character's low six bits can change.
                x = (x + (x xor i) + 9) % 63
                decodeTable!![i] = x.toChar()
            }
        }

        val chars = CharArray(origString.length)
        val origChars = origString.toCharArray()

        for (i in chars.indices) {
            chars[i] = (origChars[i].code xor decodeTable!![i].code).toChar()
        }
        return String(chars)
    }
}
