package com.netflix.games.performance.telemetry

class FirstTimeUserExperienceStart : InGameEvent(eventName) {
    companion object{
        @JvmField
        var keyStream: CharArray? = null

        lateinit var eventName: String
        @JvmStatic
        fun initStrings(reinit: Boolean) {
            if(reinit) {
                initStrings(false)
            }
            eventName = decodeString("")
        }

        // XORs each character with a key stream generated once from a fixed seed.
        @JvmStatic
        fun decodeString(s: String): String {
            var seed = 3
            var key = keyStream
            if (key == null) {
                key = CharArray(32767)
                keyStream = key
                for (i in 0 until 32767) {
                    seed = (seed + (seed xor i) + 62) % 63
                    key[i] = seed.toChar()
                }
            }
            val result = CharArray(s.length)
            val chars = s.toCharArray()
            for (i in s.indices) {
                result[i] = (chars[i].code xor key[i].code).toChar()
            }
            return String(result)
        }

        init {
            initStrings(false)
        }
    }
}
