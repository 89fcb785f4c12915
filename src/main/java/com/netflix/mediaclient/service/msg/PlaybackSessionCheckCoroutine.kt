/*
 * Builds a character table on first use and combines each input character with the table entry at
 * the same index to produce log strings. It also caches two such strings, logTag and logPrefix,
 * filled when the object initializes. The checkers call decode at each log site, or read the
 * cached pair.
 */
package com.netflix.mediaclient.service.msg

object PlaybackSessionCheckCoroutine {

    /**
     * Stays null until the first decode call. After that, the built table is reused by every later
     * call.
     */
    @JvmField
    var keyTable: CharArray? = null
    /**
     * 5324 equals 0x14cc, so the check inside the table loop passes while this value is unchanged.
     */
    @JvmField
    var keySeed: Int = 5324

    // XORs each character with a lazily built key table
    @JvmStatic
    fun decode(encoded: String): String {
        // Every entry lies in 0..62, because acc stays non-negative and is reduced mod 63. An
        // input longer than 32767 characters would index past the table and throw.
        val table = keyTable ?: CharArray(32767).also { newTable ->
            var acc = 3
            for (i in newTable.indices) {
                acc = (acc + (acc xor i) + 87) % 63
                newTable[i] = acc.toChar()
                // Integrity check: spins forever once the seed has been altered
                if ((keySeed xor 0x14cc) != 0) {
                    var seed: Int
                    do {
                        seed = keySeed
                    } while (seed + 39 != 32)
                    while (true) {
                        keySeed = (keySeed + seed) xor 0x11f7
                    }
                }
            }
            keyTable = newTable
        }
        val chars = CharArray(encoded.length)
        val encChars = encoded.toCharArray()
        for (i in encoded.indices) {
            // chars[i] starts at code 0, so each output character is the input character XOR the
            // table entry, and the output has the input's length.
            chars[i] = (chars[i].code + (encChars[i].code xor table[i].code)).toChar()
        }
        return String(chars)
    }
    internal lateinit var logTag:String;
    internal lateinit var logPrefix:String;
    @JvmStatic
    fun initStrings(touch:Boolean){
        // With true, the method recurses once with false, so both fields are assigned twice. With
        // false, they are assigned once.
        if(touch)initStrings(false);
        logTag = decode("")
        logPrefix = decode("")
    }
    init {
        // Runs on first access to the object, so logTag and logPrefix are set before
        // PlaybackSessionChecker reads them, and the lateinit fields never throw there.
        initStrings(false)
    }}
