/*
 * Maps a string to another of the same length by XORing each char with the entry at the same index
 * of a lazily built, shared key table.
 */
package app.profiles.language

object StringDecoder {
    @JvmField
    var mapping: CharArray? = null

    @JvmStatic
    fun decodeString(str: String): String {
        var cArr = mapping
        if (cArr == null) {
            // The XOR table is built once and kept for later calls.
            cArr = CharArray(32767)
            mapping = cArr
            var i = 3
            for (i2 in 0 until 32767) {
                i = (i + (i xor i2) + 56) % 63
                cArr[i2] = i.toChar()
            }
        }
        val cArr2 = CharArray(str.length)
        val charArray = str.toCharArray()
        for (i3 in str.indices) {
            cArr2[i3] = (cArr2[i3].code + (charArray[i3].code xor cArr[i3].code)).toChar()
        }
        return String(cArr2)
    }
}
