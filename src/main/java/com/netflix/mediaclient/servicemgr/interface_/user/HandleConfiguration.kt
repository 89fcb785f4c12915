/*
 * Holds two length limits, a pattern string and a required flag as a value type, with hand-written
 * equals, hashCode and toString. When the companion is first loaded it decodes a set of label
 * strings through a lazily built mask table. toString places those labels between the field
 * values, so it relies on that setup having run.
 */
package com.netflix.mediaclient.servicemgr.interface_.user

data class HandleConfiguration(
    val minLength: Int,
    val maxLength: Int,
    val pattern: String,
    val isHandleRequired: Boolean = false
) {
    companion object {
        // Mask table for decode(), built on first use
        @JvmField
        var decodeTable: CharArray? = null

        private lateinit var patternParamName: String
        private lateinit var maxPatternSeparator: String
        private lateinit var patternRequiredSeparator: String
        private lateinit var minMaxSeparator: String
        private lateinit var toStringPrefix: String

        /**
         * Runs when the companion is initialized, so the labels that toString reads are assigned
         * before any instance can be printed.
         */
        init {
            initStrings(false)
        }

        @JvmStatic
        fun initStrings(repeat: Boolean) {
            // With true, each label is decoded and assigned twice.
            if (repeat) {
                initStrings(false)
            }
            HandleConfiguration.patternParamName = decode("")
            HandleConfiguration.maxPatternSeparator = decode("")
            HandleConfiguration.patternRequiredSeparator = decode("")
            HandleConfiguration.minMaxSeparator = decode("")
            HandleConfiguration.toStringPrefix = decode("")
        }

        // XORs every character with the matching entry of the mask table
        @JvmStatic
        fun decode(s: String): String {
            var seed = 3
            // Each entry is the remainder of a division by 63, so every mask char code lies in
            // 0..62. The table is built once and shared by all later calls.
            if (decodeTable == null) {
                val table = CharArray(32767)
                decodeTable = table
                for (index in 0 until 32767) {
                    seed = (seed + (seed xor index) + 62) % 63
                    table[index] = seed.toChar()
                }
            }
            val table = decodeTable!!
            val decoded = CharArray(s.length)
            val chars = s.toCharArray()
            // Input longer than 32767 chars runs past the table and throws. XOR with the same mask
            // undoes itself, so decoding a decoded string gives back the input.
            for (index in 0 until s.length) {
                decoded[index] = (chars[index].code xor table[index].code).toChar()
            }
            return String(decoded)
        }
    }

    override fun hashCode(): Int {
        // Folds the fields in declaration order with multiplier 31, using the same fields that
        // equals compares. Order matters: minLength 3 and maxLength 20 give an inner 3*31+20 =
        // 113, while 20 and 3 give 623.
        return 31 * (31 * (minLength.hashCode() * 31 + maxLength.hashCode()) + pattern.hashCode()) + isHandleRequired.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return this === other || (other is HandleConfiguration && this.minLength == other.minLength && this.maxLength == other.maxLength && this.pattern == other.pattern && this.isHandleRequired == other.isHandleRequired)
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append(HandleConfiguration.toStringPrefix).append(this.minLength)
        sb.append(HandleConfiguration.minMaxSeparator).append(this.maxLength)
        sb.append(HandleConfiguration.maxPatternSeparator).append(this.pattern)
        sb.append(HandleConfiguration.patternRequiredSeparator).append(this.isHandleRequired)
        sb.append(')')
        return sb.toString()
    }
}
