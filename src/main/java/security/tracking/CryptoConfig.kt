/*
 * Exposes the logger it is given, typed as EventLogger, and holds a separate character-table
 * decoder that TrackingInfoHelper uses for its key.
 */
package security.tracking

class CryptoConfig(
    config: DefaultEventLogger
) {
    /**
     * Typed as EventLogger, so callers see only that interface even though a DefaultEventLogger is
     * required at construction.
     */
    val config: EventLogger = config

    companion object {
        @JvmField
        var decodeTable: CharArray? = null

        // Decodes a string by XOR-ing each character with a generated table.
        @JvmStatic
        fun decodeString(encryptedString: String): String {
            val keySize = 32767
            var counter = 3
            var decodedKey: CharArray? = decodeTable

            // The table is built on first use
            if (decodedKey == null) {
                decodedKey = CharArray(keySize)
                // The table lives in the companion object, so it is built once and shared by all
                // callers.
                decodeTable = decodedKey
                for (i in 0 until keySize) {
                    // The constant is 85, where PlatformHolder uses 17, so this table differs from
                    // that one. Entries still fall in 0..62.
                    counter = (counter + (counter xor i) + 85) % 63
                    decodedKey[i] = counter.toChar()
                }
            }

            val resultChars = CharArray(encryptedString.length)
            val originalChars = encryptedString.toCharArray()

            for (i in resultChars.indices) {
                resultChars[i] = (resultChars[i].code + (originalChars[i].code xor decodedKey[i].code)).toChar()
            }

            return String(resultChars)
        }
    }
}
