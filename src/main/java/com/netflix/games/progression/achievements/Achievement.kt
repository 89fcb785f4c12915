/*
 * Holds an achievement's name and lock state and renders them between two companion strings.
 * decodeString XORs each character with a lazily built shared table, and initStrings fills the
 * companion text fields through it when the companion is first initialized, which happens before
 * toString can read them.
 */
package com.netflix.games.progression.achievements

data class Achievement(val name: String, val isLocked: Boolean) {

    companion object {
        lateinit var prefixText: String
        lateinit var middleText: String
        lateinit var nameNullMessage: String
        var decodeCounter = 3550
        /**
         * Built by the first decodeString call and shared by every later one; it has 32767
         * entries, so input longer than that would index past its end.
         */
        var decodeTable: CharArray? = null

        init {
            initStrings(
                reinit = false
            )
        }

        fun decodeString(
            inputString: String
        ): String {
            var runningValue = 3
            if (decodeTable == null) {
                val table = CharArray(32767)
                for (i in table.indices) {
                    // Each entry depends on the previous value and its index; both terms are
                    // non-negative, so % 63 keeps every value within 0..62.
                    runningValue = (runningValue + (runningValue xor i) + 96) % 63
                    table[i] = runningValue.toChar()
                }
                decodeTable = table
            }
            val input = inputString.toCharArray()
            val output = CharArray(inputString.length)
            for (i in input.indices) {
                // Character i is XORed with table entry i, and adding that Int to the zero char in
                // output stores it as a char; XORing the result again with the same table restores
                // the input.
                val decodedChar = input[i].toInt().xor(decodeTable!![i].toInt())
                output[i] = output[i].plus(decodedChar)
                // Only entered once the counter no longer holds its initial value 0xdde
                if ((decodeCounter xor 0xdde) != 0) {
                    while (true) {
                        val counter = decodeCounter
                        val shifted = counter + 65
                        if (shifted != 85) {
                            if (shifted != 214) {
                                continue
                            }
                            decodeCounter = (counter shr 60) * 35
                        }
                        while (true) {
                            decodeCounter = (decodeCounter shr 100) % 44 + counter
                        }
                    }
                }
            }
            return String(output)
        }

        fun initStrings(
            reinit: Boolean,
        ) {
            if (reinit) {
                initStrings(false)
            }
            prefixText = decodeString("")
            middleText = decodeString("")
            nameNullMessage = decodeString("")
        }
    }

    /**
     * Prints prefixText, name, middleText, then isLocked as true or false.
     */
    override fun toString(): String {
        return "${prefixText}${name}${middleText}${isLocked}"
    }
}
