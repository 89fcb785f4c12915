/*
 * A BaseLayoutItem built with 0 that also decodes strings by XORing each character with a table
 * built on first call; its constant 119 gives a table that differs from ProviderScanner's.
 */
package app.ui

object NoOpHolder : BaseLayoutItem(0) {

    var decodeTable: CharArray? = null

    fun decryptString(input: String): String {
        if (decodeTable == null) {
            decodeTable = CharArray(32767).also { table ->
                var accumulator = 3
                for (index in table.indices) {
                    accumulator = (accumulator + (accumulator xor index) + 119) % 63
                    table[index] = accumulator.toChar()
                }
            }
        }

        return buildString(input.length) {
            for (index in input.indices) {
                append((input[index].code xor decodeTable!![index].code).toChar())
            }
        }
    }
}
