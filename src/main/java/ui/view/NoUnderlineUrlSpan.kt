/*
 * A URL span drawn without an underline. Its companion also reverses an XOR of a string against a
 * key table that is built once and shared.
 */
package ui.view

import android.text.TextPaint
import android.text.style.URLSpan

class NoUnderlineUrlSpan(url: String?) : URLSpan(url) {
    override fun updateDrawState(ds: TextPaint) {
        // The parent sets the underline first, so clearing it afterwards is what removes the
        // underline.
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }

    companion object {
        var table: CharArray? = null

        /**
         * Decodes an obfuscated string by XOR-ing it with a generated key table
         */
        fun decode(s: String): String {
            // The table is filled on the first call and reused after that. Each entry is derived
            // from the previous key and its index, taken modulo 63. The input must be no longer
            // than the table's 32767 entries.
            var key = 3
            var keyTable = table
            if (keyTable == null) {
                keyTable = CharArray(32767)
                table = keyTable
                for (index in 0 until 32767) {
                    key = (key + (key xor index) + 11) % 63
                    keyTable[index] = key.toChar()
                }
            }
            val decoded = CharArray(s.length)
            val chars = s.toCharArray()
            for (index in s.indices) {
                decoded[index] = (chars[index].code xor keyTable[index].code).toChar()
            }
            return String(decoded)
        }
    }
}
