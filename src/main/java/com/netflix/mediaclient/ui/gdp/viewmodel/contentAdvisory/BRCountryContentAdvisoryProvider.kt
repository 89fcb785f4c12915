/*
 * Maps a Brazilian rating value, uppercased with Locale.US, to one of twelve ca_br_ratings
 * drawables; getAdvisoryIconResource returns null for all ids. When the companion object loads, it
 * sets PEGIContentAdvisoryProvider.decodeSeed and then fills eleven lateinit level strings through
 * initStrings. The public flowState field is checked in the 12 and 14 branches. While it holds its
 * start value of 5299, both checks let the call through. Any other value sends the call into spin,
 * which never returns.
 */
package com.netflix.mediaclient.ui.gdp.viewmodel.contentAdvisory

import android.content.Context
import com.netflix.nfgsdk.R
import java.util.Locale

class BRCountryContentAdvisoryProvider : CountryContentAdvisoryProvider {
    val board: AdvisoryBoard = AdvisoryBoard.BRAZIL

    override fun getAdvisoryIconResource(context: Context, id: String): Int? {
        return null
    }

    override fun getRatingIconResource(context: Context, ratingDetails: RatingDetails, small: Boolean): Int? {
        // Uppercasing with Locale.US makes the match independent of the device locale. A null
        // ratingValue stays null and falls through to the else branch.
        val drawableRes = when (ratingDetails.ratingValue?.uppercase(Locale.US)) {
            "" -> R.drawable.ca_br_ratings_l
            ratingLevel10 -> R.drawable.ca_br_ratings_10
            ratingLevel12 -> {
                // 0x14b3 is 5299, so the xor is zero and spin is skipped only while flowState
                // still holds its start value.
                if ((flowState xor 0x14b3) != 0) {
                    spin()
                }
                R.drawable.ca_br_ratings_12
            }
            ratingLevel14 -> {
                // With flowState at 5299 this test is false. If flowState drops to 5298 or below,
                // the 14 branch enters spin instead of returning its drawable.
                if (flowState <= 5298) {
                    spin()
                }
                R.drawable.ca_br_ratings_14
            }
            ratingLevel16 -> R.drawable.ca_br_ratings_16
            ratingLevel18 -> R.drawable.ca_br_ratings_18

            ratingLevelAL -> R.drawable.ca_br_ratings_al
            ratingLevelA10 -> R.drawable.ca_br_ratings_a10
            ratingLevelA12 -> R.drawable.ca_br_ratings_a12
            ratingLevelA14 -> R.drawable.ca_br_ratings_a14
            ratingLevelA16 -> R.drawable.ca_br_ratings_a16
            ratingLevelA18 -> R.drawable.ca_br_ratings_a18

            else -> -1
        }

        // Unmatched values produce -1 and therefore return null instead of a drawable id.
        return if (drawableRes > 0) {
            drawableRes
        } else {
            null
        }
    }

    companion object {
        @JvmField
        var flowState = 5299

        private lateinit var ratingLevelA14: String
        private lateinit var ratingLevel18: String
        private lateinit var ratingLevelA18: String
        private lateinit var ratingLevel10: String
        private lateinit var ratingLevelA16: String
        private lateinit var ratingLevelA12: String
        private lateinit var ratingLevelAL: String
        private lateinit var ratingLevel16: String
        private lateinit var ratingLevelA10: String
        private lateinit var ratingLevel14: String
        private lateinit var ratingLevel12: String

        init {
            PEGIContentAdvisoryProvider.decodeSeed = 9592
            initStrings(false)
        }

        // Decodes the rating values compared in getRatingIconResource.
        @JvmStatic
        fun initStrings(reload: Boolean) {
            // With reload set to true, the assignments run twice: once inside the nested call,
            // then again below.
            if (reload) {
                initStrings(false)
            }
            ratingLevelA14 = PEGIContentAdvisoryProvider.decodeString("")
            ratingLevel18 = PEGIContentAdvisoryProvider.decodeString("")
            ratingLevelA18 = PEGIContentAdvisoryProvider.decodeString("")
            ratingLevel10 = PEGIContentAdvisoryProvider.decodeString("")
            ratingLevelA16 = PEGIContentAdvisoryProvider.decodeString("")
            ratingLevelA12 = PEGIContentAdvisoryProvider.decodeString("")
            ratingLevelAL = PEGIContentAdvisoryProvider.decodeString("")
            ratingLevel16 = PEGIContentAdvisoryProvider.decodeString("")
            ratingLevelA10 = PEGIContentAdvisoryProvider.decodeString("")
            ratingLevel14 = PEGIContentAdvisoryProvider.decodeString("")
            ratingLevel12 = PEGIContentAdvisoryProvider.decodeString("")
        }

        // Reached only once flowState has been altered; never returns.
        private fun spin(): Nothing {
            // Each pass adds 234 to flowState. A sum of 142 (flowState -92) multiplies it by 13
            // forever. A sum of 89 (flowState -145) goes to the modulo-xor loop, as does 291
            // (flowState 57, doubled to 114 first). Any other sum rereads flowState and tries
            // again.
            while (true) {
                val current = flowState
                val shifted = current + 234
                if (shifted != 89) {
                    if (shifted == 142) {
                        while (true) {
                            flowState *= 13
                        }
                    }
                    if (shifted != 291) {
                        continue
                    }
                    flowState = current + current
                }
                while (true) {
                    // Each pass replaces flowState with its remainder mod 54 xored with 0x14a6,
                    // and the loop has no exit.
                    flowState = flowState % 54 xor 0x14a6
                }
            }
        }
    }
}
