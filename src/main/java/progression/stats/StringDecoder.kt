/*
 * Reverses a per-position character XOR: each input character is XORed with the key table entry at
 * the same index, so a string of length n uses the first n entries. The table has 32767 entries,
 * is built on the first call and is kept for all later calls.
 */
package progression.stats

internal object StringDecoder {
    private var xorKeyTable : CharArray? = null
    fun decode(encodedString: String): String {
        // The key table is built once and shared by all decoded strings
        if (xorKeyTable == null) {
            xorKeyTable = CharArray(32767)
            val m = 63
            val k = 76
            var prev = 3
            for (i in xorKeyTable!!.indices) {
                // Each entry depends on the previous entry and on its index, so the table must be
                // filled in order from index 0; the sum is never negative, so the remainder by m
                // keeps every entry in 0..62.
                prev = ((prev +
                        (prev xor i) +
                        k) % m)
                xorKeyTable!![i] = prev.toChar()
            }
        }
        val outArr = CharArray(encodedString.length)
        val inArr = encodedString.toCharArray()
        for (i in encodedString.indices) {
            // xor the character
            outArr[i] = inArr[i].code.xor(xorKeyTable!![i].code).toChar()
        }
        return String(outArr)
    }
}
