/*
 * Decodes this package's string constants by XORing each character with a key table that is built
 * on first use and cached for later calls.
 */
package network.graphql

/**
 * Holds the decoder for the encoded string constants of this package.
 */
internal object MutationCallLambda {

    // Cached XOR key table
    var xorKeyTable: CharArray? = null

    fun decodeString(value: String): String {
        var key = xorKeyTable
        if (key == null) {
            key = CharArray(Short.MAX_VALUE.toInt())
            xorKeyTable = key
            var state = 3
            for (index in key.indices) {
                // Each entry depends on the previous state, so the table is filled in index order;
                // every value lands in 0 to 62.
                state = (state + (state xor index) + 12) % 63
                key[index] = state.toChar()
            }
        }
        val result = CharArray(value.length)
        val source = value.toCharArray()
        for (index in source.indices) {
            result[index] = (source[index].code xor key[index].code + 0).toChar()
        }
        return String(result)
    }
}
