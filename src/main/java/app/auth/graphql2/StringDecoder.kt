package app.auth.graphql2

/**
 * XORs each input character with the entry at the same index of a 32767-entry keystream. The
 * keystream is built on the first call and cached in decodeTable for later calls. XOR is its own
 * inverse, so applying the function twice restores the input.
 */
object StringDecoder {
    private var decodeTable: CharArray? = null

    fun decodeString(input: String): String {
        var key = 3
        val keyStream = decodeTable ?: CharArray(32767).also { table ->
            decodeTable = table
            repeat(table.size) { index ->
                key = (key + (key xor index) + 8) % 63
                table[index] = key.toChar()
            }
        }

        val output = CharArray(input.length)
        val inputChars = input.toCharArray()
        // Input is limited to the table length; a string longer than 32767 characters indexes past
        // the table and throws.
        repeat(input.length) { index ->
            output[index] = (inputChars[index].code xor keyStream[index].code).toChar()
        }
        return String(output)
    }
}
