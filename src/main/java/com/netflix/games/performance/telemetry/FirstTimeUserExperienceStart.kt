package com.netflix.games.performance.telemetry

class FirstTimeUserExperienceStart : InGameEvent(eventName) {
    companion object{
        lateinit var eventName: String
        @JvmStatic
        fun initStrings(reinit: Boolean) {
            if(reinit) {
                initStrings(false)
            }
            eventName = decodeString("")
        }

        /** Decodes with [decodeTelemetryString], which [InGameEvent] also uses while this class is not yet set up. */
        @JvmStatic
        fun decodeString(s: String): String = decodeTelemetryString(s)

        init {
            initStrings(false)
        }
    }
}

// Outside the companion: InGameEvent's static init decodes with it, and when this subclass is the first
// of the two to load, its Companion is still null at that moment.
private var keyStream: CharArray? = null

// XORs each character with a key stream generated once from a fixed seed.
internal fun decodeTelemetryString(s: String): String {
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
