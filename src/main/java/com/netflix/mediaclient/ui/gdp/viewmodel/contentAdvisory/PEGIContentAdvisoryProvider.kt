/*
 * Provides the PEGI advisory and rating icon lookups, together with the string decoder and key
 * table that the NL, NZ and two-line providers also call. decodeString builds a 32767-entry key
 * table on its first call and XORs each input character with the table entry at the same index.
 * The companion's init block then fills fifteen lookup strings through it. The other providers
 * write cipherSeed in their own initialisers, which makes this companion initialise first. Both
 * icon lookups switch on hashCode, confirm with equality against a decoded field, and return null
 * instead of the internal -1 marker.
 */
package com.netflix.mediaclient.ui.gdp.viewmodel.contentAdvisory

import android.content.Context
import com.netflix.nfgsdk.R

/**
 * PEGI version of [CountryContentAdvisoryProvider].
 */
class PEGIContentAdvisoryProvider : CountryContentAdvisoryProvider {
    /**
     * The fifteen strings are lateinit and are assigned by resetPegiStrings from the init block at
     * class initialisation.
     */
    companion object {
        lateinit var discriminationAdvisoryId: String
        lateinit var drugsAdvisoryId: String
        lateinit var sexAdvisoryId: String
        lateinit var fearAdvisoryId: String
        lateinit var rating3Value: String
        lateinit var rating7Value: String
        lateinit var rating12Value: String
        lateinit var rating18Value: String
        lateinit var idParamName: String
        lateinit var contextParamName: String
        lateinit var violenceAdvisoryId: String
        lateinit var ratingDetailsParamName: String
        lateinit var languageAdvisoryId: String
        lateinit var rating16Value: String
        lateinit var gamblingAdvisoryId: String

        /**
         * Shared mutable state: the NL, NZ and two-line initialisers each write 9592 here, and
         * getRatingIconResource tests the value. The three properties below read and write this
         * same field.
         */
        @JvmField
        var cipherSeed: Int = 9592

        /** [cipherSeed], as the advisory classes also name it. */
        var decodeSeed: Int
            get() = cipherSeed
            set(value) {
                cipherSeed = value
            }

        /** [cipherSeed], as the advisory classes also name it. */
        var decoderState: Int
            get() = cipherSeed
            set(value) {
                cipherSeed = value
            }

        /** [cipherSeed], as the advisory classes also name it. */
        var decoderSeed: Int
            get() = cipherSeed
            set(value) {
                cipherSeed = value
            }

        /**
         * Stays null until the first decodeString call and then holds the key characters; later
         * calls reuse it instead of rebuilding it.
         */
        @JvmField
        var xorKeyTable: CharArray? = null

        /**
         * Runs when the class is first initialised, including when another provider first touches
         * cipherSeed or decodeString.
         */
        init {
            PEGIContentAdvisoryProvider.resetPegiStrings(false)
        }

        /**
         * Assigns all fifteen strings from decodeString. When isCalledFromDecoder is true, it
         * first calls itself with false, so the assignments run twice with identical results.
         */
        @JvmStatic
        fun resetPegiStrings(isCalledFromDecoder: Boolean) {
            if (isCalledFromDecoder) PEGIContentAdvisoryProvider.resetPegiStrings(false)
            discriminationAdvisoryId = decodeString("")
            drugsAdvisoryId = decodeString("")
            sexAdvisoryId = decodeString("")
            fearAdvisoryId = decodeString("")
            rating3Value = decodeString("")
            rating7Value = decodeString("")
            rating12Value = decodeString("")
            rating18Value = decodeString("")
            idParamName = decodeString("")
            contextParamName = decodeString("")
            violenceAdvisoryId = decodeString("")
            ratingDetailsParamName = decodeString("")
            languageAdvisoryId = decodeString("")
            rating16Value = decodeString("")
            gamblingAdvisoryId = decodeString("")
        }

        // Builds the key table once, then XORs each char with the table entry at its index.
        @JvmStatic
        fun decodeString(str: String) : String {
            // key starts at 3 and only matters while the table is being built. Each step sets key
            // to (key + (key xor i) + 97) % 63, and all operands are non-negative, so every entry
            // lies in 0..62.
            var key = 3

            // The null check means the 32767 entries are computed once, on the first call, rather
            // than on every call.
            if (xorKeyTable == null) {
                xorKeyTable = CharArray(32767)

                for (i in 0..32766) {
                    key = (key + (key xor i) + 97) % 63
                    xorKeyTable!![i] = key.toChar()
                }
            }
            // The output has the same length as the input. Position x also indexes the key table,
            // so inputs must be at most 32767 characters long.
            val decodedStr = CharArray(str.length)
            val encodedStr = str.toCharArray()
            for (x in 0..str.length-1) {
                val decodedValue = encodedStr[x].toInt() xor xorKeyTable!![x].toInt()
                // decodedStr starts zero-filled, so adding decodedValue simply stores the input
                // character XOR the key character at that position.
                decodedStr[x] = (decodedStr[x].toInt() + decodedValue).toChar()
            }

            return String(decodedStr)
        }
    }

    /**
     * Identifies PEGI as the board for these icons; the lookups do not read it.
     */
    val board: AdvisoryBoard = AdvisoryBoard.PEGI

    /**
     * Returns a PEGI advisory drawable for a recognised id, otherwise null. Example: hashCode
     * 47750037 together with equality to sexAdvisoryId gives ic_pegi_sex. Hash 47750035 has no
     * branch, so it falls to else and -1.
     */
    override fun getAdvisoryIconResource(context: Context, id: String): Int? {
        // Match by hash first, then by the decoded id
        val iconResource = when (id.hashCode()) {
            47750030 -> if (id == gamblingAdvisoryId) R.drawable.ic_pegi_gambling else -1
            47750031 -> if (id == drugsAdvisoryId) R.drawable.ic_pegi_drugs else -1
            47750032 -> if (id == languageAdvisoryId) R.drawable.ic_pegi_language else -1
            47750033 -> if (id == fearAdvisoryId) R.drawable.ic_pegi_fear else -1
            47750034 -> if (id == violenceAdvisoryId) R.drawable.ic_pegi_violence else -1
            47750036 -> if (id == discriminationAdvisoryId) R.drawable.ic_pegi_discrimination else -1
            47750037 -> if (id == sexAdvisoryId) R.drawable.ic_pegi_sex else -1
            else -> -1
        }
        // Non-positive values, which includes the -1 marker, are returned as null.
        return if (iconResource > 0) iconResource else null
    }

    /**
     * Matches ratingLevel exactly, with no change of case; context and small are unused. Example:
     * a level with hashCode 48656 that equals rating16Value gives ic_pegi_16. A null level, or a
     * hash with no branch, reaches -1 and therefore null.
     */
    override fun getRatingIconResource(context: Context, ratingDetails: RatingDetails, small: Boolean): Int? {
        val rating = ratingDetails.ratingLevel
        val iconResource = when (rating?.hashCode()) {
            null -> -1
            1634 -> if (rating == rating3Value) R.drawable.ic_pegi_3 else -1
            1661 -> if (rating == rating7Value) R.drawable.ic_pegi_7 else -1
            1784 -> if (rating == rating12Value) R.drawable.ic_pegi_12 else -1
            48656 -> if (rating == rating16Value) R.drawable.ic_pegi_16 else -1
            // This branch gives ic_pegi_18 once the level equals rating18Value, after the
            // cipherSeed test below.
            1507423 -> if (rating == rating18Value) {
                // cipherSeed keeps 9592 (0x2578), so this loop is not entered
                if ((cipherSeed xor 0x2578) != 0) {
                    while (true) {
                        val seed = cipherSeed
                        val next = seed + 117
                        if (next != 85) {
                            if (next != 168) {
                                if (next == 206) {
                                    while (true) {
                                        cipherSeed %= 22
                                    }
                                }
                                if (next != 283) continue
                                cipherSeed = (seed xor 0x123f xor 0xd54) % 94
                            }
                            cipherSeed = ((cipherSeed xor 0x90b) shr 100) shr 49
                        }
                        while (true) {
                            cipherSeed = (cipherSeed + seed) % 103 % 18
                        }
                    }
                }
                R.drawable.ic_pegi_18
            } else {
                -1
            }
            else -> {
                // cipherSeed keeps 9592, so this loop is not entered
                if (cipherSeed <= 9591) {
                    while (true) {
                        val seed = cipherSeed
                        val next = seed + 13
                        if (next != 27) {
                            if (next != 45) continue
                            while (true) {
                                cipherSeed = ((cipherSeed * 114) shr 118) + seed
                            }
                        }
                        cipherSeed = seed % 69
                    }
                }
                -1
            }
        }
        // Turns the -1 marker into null so callers only ever see a real drawable id or null.
        return if (iconResource > 0) iconResource else null
    }
}
