package app.tracing

/**
 * Decoder for the app's encoded string constants.
 */
class StringDecoder {
    companion object {
        /**
         * Decode a string by XOR-ing each character with a generated key.
         */
        @JvmStatic
        fun decode(clue: String): String {
            if (keyStore == null) {
                keyStore = CharArray(0x7FFF)
                var seed = 3
                for (index in keyStore!!.indices) {
                    seed = (seed + (seed xor index) + 0x1D) % 0x3F
                    keyStore!![index] = seed.toChar()
                }
            }
            val result = CharArray(clue.length)
            val source = clue.toCharArray()
            for (i in clue.indices) {
                result[i] = (source[i].code xor keyStore!![i].code).toChar()
            }
            return String(result)
        }

        // Key is generated once on first use and shared afterwards
        @JvmField
        var keyStore: CharArray? = null
    }
}
