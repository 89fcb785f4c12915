/*
 * Decodes a string by XOR-ing each character with the character at the same index of a shared key
 * table. The table is built on the first call and kept in the object's state.
 */
package app.agent

object ResumeContinuation {
    private var xorKey: CharArray? = null

    // Decodes a string by XOR with a lazily generated key table.
    fun xorDecode(s: String): String {
        if (xorKey == null) {
            val k = CharArray(Short.MAX_VALUE.toInt())
            var key = 3
            val n = k.size
            var i = 0
            while (i < n) {
                // Each key value stays in 0..62, because key is never negative before the modulo.
                key = (key + (key xor i) + 45) % 63
                k[i] = key.toChar()
                i = i + 1
            }
            xorKey = k
        }
        val key = xorKey!!

        val source = s.toCharArray()
        val out = CharArray(s.length)
        var j = 0
        val n = s.length
        while (j < n) {
            out[j] = (source[j].code xor key[j].code).toChar()
            j = j + 1
        }

        return String(out)
    }
}
