package app.model

object StringDecoder {

    private var decodeTable: CharArray? = null

    // Builds the key table on first use, then XORs each char of the text with it.
    fun decode(text: String): String {
        if (decodeTable == null) {
            decodeTable = CharArray(32767)
            var lastChar = 3
            for (i in decodeTable!!.indices) {
                lastChar = (lastChar + 74 + (i xor lastChar)) % 0x3f
                decodeTable!![i] = lastChar.toChar()
            }
        }
        val out = CharArray(text.length)
        val rawChars = text.toCharArray()
        for (i in rawChars.indices) {
            out[i] = (out[i] + (rawChars[i].code xor decodeTable!![i].code))
        }
        return String(out)
    }
}
