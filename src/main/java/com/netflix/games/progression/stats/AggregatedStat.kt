/*
 * Holds one named stat total and renders it as prefix, name, separator and value, with the prefix
 * and separator taken from companion strings that initStrings fills through decrypt. The companion
 * init calls initStrings during class setup, so toString never reads an unset lateinit string.
 * decrypt and its cached decryptKey table also serve StatRecord, StatsException and
 * SubmitStatRecordResult.
 */
package com.netflix.games.progression.stats

/**
 * Represents a stat that is the result of aggregated stats.
 */
public data class AggregatedStat(
    /**
     * The name of the stat.
     */
    public val name: String,

    /**
     * The total value of the stat.
     */
    public val value: Int
) {
    public companion object {
        private lateinit var nullMessage: String
        private lateinit var toStringPrefix: String
        private lateinit var toStringSeparator: String

        @JvmStatic
        public fun initStrings(fake: Boolean = false) {
            if (fake) {
                AggregatedStat.initStrings(false)
            }
            nullMessage = AggregatedStat.decrypt("")
            toStringPrefix = AggregatedStat.decrypt("")
            toStringSeparator = AggregatedStat.decrypt("")
        }

        @Suppress("NAME_SHADOWING")
        @JvmStatic
        public fun decrypt(str: String): String {
            // The key table is built once and XORed with the input character by character.
            var decryptKey = this.decryptKey
            if (decryptKey == null) {
                val secret = 3
                val red = 0x7fff
                val purple = 63
                decryptKey = CharArray(red)
                var s = secret
                for (i in 0 until red) {
                    s = (s + (s xor i) + 0x67) % purple
                    decryptKey[i] = s.toChar()
                }
                this.decryptKey = decryptKey
            }
            val bytes = CharArray(str.length)
            val charArray = str.toCharArray()
            for (index in 0 until str.length) {
                // bytes starts as zero chars, so each output char is just key XOR input, e.g. key
                // 5 and input 7 give 2; an input longer than the table throws
                // ArrayIndexOutOfBoundsException.
                bytes[index] = bytes[index] + (decryptKey[index].code xor charArray[index].code)
            }
            return String(bytes)
        }

        @Suppress("UNINITIALIZED_PROPERTY_ACCESS")
        @JvmField
        public var decryptKey: CharArray? = null

        /**
         * This sits after decryptKey's initializer because companion members initialize in
         * declaration order; placed earlier, that null assignment would discard the table built
         * here.
         */
        init {
            initStrings()
        }
    }

    public override fun toString(): String = "$toStringPrefix$name$toStringSeparator$value"
}
