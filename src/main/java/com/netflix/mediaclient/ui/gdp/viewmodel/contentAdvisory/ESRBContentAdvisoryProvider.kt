/*
 * Maps a rating level to an ESRB drawable, and returns null when no level matches. The companion
 * holds the level strings, which loadStrings assigns during companion init after setting
 * decoderState on PEGIContentAdvisoryProvider to 9592. The companion also holds a mutable
 * loopGuard counter, read only by the E branch of getRatingIconResource. getAdvisoryIconResource
 * has no id branches and returns null for any id.
 */
package com.netflix.mediaclient.ui.gdp.viewmodel.contentAdvisory

import android.content.Context
import com.netflix.nfgsdk.R

class ESRBContentAdvisoryProvider : CountryContentAdvisoryProvider {
    /**
     * Board this provider serves, exposed for callers.
     */
    val board = AdvisoryBoard.ESRB

    override fun getRatingIconResource(
        context: Context,
        ratingDetails: RatingDetails,
        small: Boolean
    ): Int? {
        // Levels are matched by string equality in branch order, and anything unmatched becomes
        // -1.
        val iRes = when (ratingDetails.ratingLevel) {
            esrbRatingLevelE -> {
                // Only entered if loopGuard was lowered below its initial value.
                if (loopGuard <= 8625) {
                    while (true) {
                        val current = loopGuard
                        val shifted = current + 117
                        if (shifted != 82) {
                            if (shifted != 162) {
                                if (shifted != 301) {
                                    continue
                                }
                                loopGuard = current * 12 xor 0xe9d
                            }
                            while (true) {
                                loopGuard = (loopGuard shr 17 shr 35) % 14
                            }
                        }
                        while (true) {
                            loopGuard = loopGuard * 25 % 107
                        }
                    }
                }
                // Once the guard check is skipped, the E level yields its drawable just like the
                // other branches.
                R.drawable.esrb_rating_e
            }
            esrbRatingLevelE10 -> R.drawable.esrb_rating_e10
            esrbRatingLevelT -> R.drawable.esrb_rating_t
            esrbRatingLevelM -> R.drawable.esrb_rating_m
            esrbRatingLevelAO -> R.drawable.esrb_rating_ao
            else -> -1
        }

        // Positive ids pass through and the -1 sentinel becomes null. For example, an unknown
        // level gives -1, which is not > 0, so the result is null.
        return if (iRes > 0) iRes else null
    }

    override fun getAdvisoryIconResource(context: Context, id: String): Int? {
        // Every id takes the else branch, so this method returns null.
        val iRes = when (id) {
            else -> -1
        }

        return if (iRes > 0) iRes else null
    }

    companion object {
        @JvmField
        var loopGuard = 8626
        /**
         * Private lateinit names written by loadStrings. Reading one before loadStrings runs
         * throws.
         */
        private lateinit var esrbRatingParamName: String
        private lateinit var esrbContextParamName: String
        private lateinit var esrbIdParamName: String
        /**
         * Level strings compared in getRatingIconResource. They are lateinit, so a call before
         * companion init completes would throw.
         */
        lateinit var esrbRatingLevelE: String
        lateinit var esrbRatingLevelE10: String
        lateinit var esrbRatingLevelT: String
        lateinit var esrbRatingLevelM: String
        lateinit var esrbRatingLevelAO: String

        init {
            // Sets the decoderState shared with the other providers before loadStrings calls
            // decodeString.
            PEGIContentAdvisoryProvider.decoderState = 9592
            loadStrings(false)
        }

        // Decodes the encoded string values used by this provider.
        @JvmStatic
        fun loadStrings(reload: Boolean) {
            // A true reload makes one nested pass with false before the outer pass, so each field
            // is written twice.
            if (reload) {
                loadStrings(false)
            }
            // All eight fields are assigned on each pass.
            esrbRatingLevelT = PEGIContentAdvisoryProvider.decodeString("")
            esrbRatingParamName = PEGIContentAdvisoryProvider.decodeString("")
            esrbIdParamName = PEGIContentAdvisoryProvider.decodeString("")
            esrbRatingLevelAO = PEGIContentAdvisoryProvider.decodeString("")
            esrbRatingLevelM = PEGIContentAdvisoryProvider.decodeString("")
            esrbRatingLevelE10 = PEGIContentAdvisoryProvider.decodeString("")
            esrbContextParamName = PEGIContentAdvisoryProvider.decodeString("")
            esrbRatingLevelE = PEGIContentAdvisoryProvider.decodeString("")
        }
    }
}
