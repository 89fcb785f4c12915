/*
 * Converts an encoded string character by character against a key table. The table is built lazily
 * on the first decode call and reused afterwards, and every companion string in this package is
 * obtained through decode.
 */
package metrics

import logging.LogTagProvider

/**
 * Utility for XOR-based string decoding.
 */
class StringDecoder internal constructor() : LogTagProvider(logTag) {
    companion object {
        lateinit var logTag: String
        
        init { initStrings(false) }
        
        @JvmStatic fun initStrings(reload: Boolean) {
            if (reload) initStrings(false)
            logTag = decode("")
        }
        
        @JvmField
        var keyTable: CharArray? = null

        @JvmStatic
        fun decode(encoded: String): String {
            var seed = 3
            val currentTable = keyTable
            if (currentTable == null) {
                // Each entry is the running seed, and the modulo keeps every value in 0 to 62. The
                // table has 0x7FFF entries, which bounds the length of a string decode can handle.
                keyTable = CharArray(0x7FFF).also { table ->
                    for (i in table.indices) {
                        seed = (seed + (seed xor i) + 7) % 63
                        table[i] = seed.toChar()
                    }
                }
            }
            
            val result = CharArray(encoded.length)
            val chars = encoded.toCharArray()
            for (i in encoded.indices) {
                // Because infix xor binds looser than plus, this computes the input code XOR
                // (table code plus result code). Since result starts as all zero characters, that
                // reduces to the input code XOR the table entry at the same index.
                result[i] = (chars[i].code xor keyTable!![i].code + result[i].code).toChar()
            }
            return String(result)
        }
    }
}
