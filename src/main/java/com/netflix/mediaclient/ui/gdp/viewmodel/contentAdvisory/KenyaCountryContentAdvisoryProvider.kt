/*
 * Maps Kenyan (KFCB) rating ids to drawable badges and supplies no advisory icons. The companion's
 * init block runs during class initialization, before any instance method. It sets
 * PEGIContentAdvisoryProvider.cipherSeed and state first, then fills the lateinit rating id
 * strings through decodeString. getRatingIconResource compares the incoming rating id with those
 * strings and maps a miss to null.
 */
package com.netflix.mediaclient.ui.gdp.viewmodel.contentAdvisory

import android.content.Context
import com.netflix.nfgsdk.R

class KenyaCountryContentAdvisoryProvider : CountryContentAdvisoryProvider {
    val board = AdvisoryBoard.KFCB

    /**
     * This board has no advisory icons, so every descriptor id yields null.
     */
    override fun getAdvisoryIconResource(context: Context, id: String): Int? {
        return null
    }

    /**
     * Only five rating ids map to badges; context and small are ignored. A null ratingId matches
     * no non-null constant, so it reaches the else branch, where it is null-checked before
     * hashCode is called, and then returns null.
     */
    override fun getRatingIconResource(context: Context, ratingDetails: RatingDetails, small: Boolean): Int? {
        val ratingId = ratingDetails.ratingId
        val iconResId = when (ratingId) {
            RATING_ID_GE -> R.drawable.kfcb_ratings_ge
            RATING_ID_PG -> R.drawable.kfcb_ratings_pg
            RATING_ID_16 -> R.drawable.kfcb_ratings_16
            RATING_ID_PG13 -> R.drawable.kfcb_ratings_pg13
            RATING_ID_18 -> R.drawable.kfcb_ratings_18
            else -> {
                // Guard loop: only entered once state has left its initial value
                if (ratingId != null && ratingId.hashCode() == 47774773 && (state xor 0x1dd6) != 0) {
                    while (true) {
                        val current = state
                        val next = current + 13
                        if (next != 36) {
                            if (next != 127) {
                                continue
                            }
                            state = (current * 47 xor 0x1273) shr 47
                        }
                        state = state * 93 % 25
                        break
                    }
                }
                -1
            }
        }
        return if (iconResId > 0) iconResId else null
    }

    companion object {
        @JvmField
        var state: Int = 0x0
        /**
         * Each of these fields is assigned by initStrings from the init block. Reading one before
         * that assignment would throw UninitializedPropertyAccessException.
         */
        private lateinit var RATING_ID_GE: String
        private lateinit var RATING_ID_PG: String
        private lateinit var RATING_ID_16: String
        private lateinit var ratingDetailsMessage: String
        private lateinit var RATING_ID_18: String
        private lateinit var RATING_ID_PG13: String
        private lateinit var idMessage: String
        private lateinit var contextMessage: String

        /**
         * The statement order matters: cipherSeed is assigned before initStrings makes its
         * decodeString calls. state becomes 7638, which equals 0x1dd6, so the rating lookup's else
         * branch skips its loop until state changes.
         */
        init {
            PEGIContentAdvisoryProvider.cipherSeed = 9592
            state = 7638
            initStrings(false)
        }

        @JvmStatic
        fun initStrings(reload: Boolean) {
            if (reload) {
                initStrings(false)
            }
            RATING_ID_GE = PEGIContentAdvisoryProvider.decodeString("")
            RATING_ID_PG = PEGIContentAdvisoryProvider.decodeString("")
            RATING_ID_16 = PEGIContentAdvisoryProvider.decodeString("")
            ratingDetailsMessage = PEGIContentAdvisoryProvider.decodeString("")
            RATING_ID_PG13 = PEGIContentAdvisoryProvider.decodeString("")
            idMessage = PEGIContentAdvisoryProvider.decodeString("")
            RATING_ID_18 = PEGIContentAdvisoryProvider.decodeString("")
            contextMessage = PEGIContentAdvisoryProvider.decodeString("")
        }
    }
}
