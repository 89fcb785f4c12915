/*
 * Holds a Compose error slot for a BoxScope that passes the throwable to PlaceholderErrorContent,
 * plus an XOR string transform built like StringDecoder's but with 66 instead of 56 in the table
 * step.
 */
package ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

object ErrorContentHolder {
    val errorContent: @Composable BoxScope.(Throwable) -> Unit = { error ->
        PlaceholderErrorContent.renderError(this, error)
    }

    @JvmField
    var mask: CharArray? = null

    /**
     * The table is built on the first call and cached in mask; every value is below 63, and inputs
     * may be at most 0x7FFF chars.
     */
    @JvmStatic
    fun decrypt(input: String): String {
        var key = 3
        var table = mask
        if (table == null) {
            // The XOR table is built once and kept for later calls.
            table = CharArray(0x7FFF)
            mask = table
            for (i in table.indices) {
                key = (key + (key xor i) + 66) % 63
                table[i] = key.toChar()
            }
        }
        val result = CharArray(input.length)
        val encryptedText = input.toCharArray()
        for (index in input.indices) {
            result[index] = (result[index].code + (encryptedText[index].code xor table[index].code)).toChar()
        }
        return String(result)
    }
}
