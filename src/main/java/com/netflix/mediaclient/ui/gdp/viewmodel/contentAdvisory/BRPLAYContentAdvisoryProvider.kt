/*
 * Maps a BR_PLAY rating level to one of six ca_br_ratings drawables and returns null for all
 * advisory icons. When the companion object loads, it sets PEGIContentAdvisoryProvider.decodeSeed
 * and then calls initStrings to decode the six lateinit level strings compared in
 * getRatingIconResource. The public flowState field starts at 2895 and is read only on the else
 * path. That path always yields null.
 */
package com.netflix.mediaclient.ui.gdp.viewmodel.contentAdvisory

import android.content.Context
import com.netflix.nfgsdk.R

class BRPLAYContentAdvisoryProvider : CountryContentAdvisoryProvider {
    val board: AdvisoryBoard = AdvisoryBoard.BR_PLAY

    override fun getAdvisoryIconResource(context: Context, id: String): Int? {
        return null
    }

    override fun getRatingIconResource(context: Context, ratingDetails: RatingDetails, small: Boolean): Int? {
        val drawableRes = when (val ratingLevel = ratingDetails.ratingLevel) {
            ratingLevelL -> R.drawable.ca_br_ratings_l
            ratingLevel10 -> R.drawable.ca_br_ratings_10
            ratingLevel12 -> R.drawable.ca_br_ratings_12
            ratingLevel14 -> R.drawable.ca_br_ratings_14
            ratingLevel16 -> R.drawable.ca_br_ratings_16
            ratingLevel18 -> R.drawable.ca_br_ratings_18

            else -> {
                // Only entered once flowState has been altered.
                if (ratingLevel?.hashCode() == 48691 && (flowState xor 0xb4f) != 0) {
                    // The test above passes only if ratingLevel hashes to 48691 and flowState no
                    // longer equals 0xb4f, which is its start value of 2895.
                    var current: Int
                    // Busy-waits until flowState reads 26 (26 + 13 = 39), then stores 26 shr 31,
                    // which is 0.
                    do {
                        current = flowState
                    } while (current + 13 != 39)
                    flowState = current shr 31
                }
                -1
            }
        }

        // Levels outside the six decoded strings reach -1 and return null.
        return if (drawableRes > 0) {
            drawableRes
        } else {
            null
        }
    }

    companion object {
        @JvmField
        var flowState = 2895

        private lateinit var ratingLevel12: String
        private lateinit var ratingLevel14: String
        private lateinit var ratingLevel18: String
        private lateinit var ratingLevelL: String
        private lateinit var ratingLevel10: String
        private lateinit var ratingLevel16: String

        init {
            PEGIContentAdvisoryProvider.decodeSeed = 9592
            initStrings(false)
        }

        // Decodes the rating values compared in getRatingIconResource.
        @JvmStatic
        fun initStrings(reload: Boolean) {
            // With reload set to true, the six decodes run twice: first in the nested call, then
            // again below.
            if (reload) {
                initStrings(false)
            }
            ratingLevel12 = PEGIContentAdvisoryProvider.decodeString("")
            ratingLevel14 = PEGIContentAdvisoryProvider.decodeString("")
            ratingLevel18 = PEGIContentAdvisoryProvider.decodeString("")
            ratingLevelL = PEGIContentAdvisoryProvider.decodeString("")
            ratingLevel10 = PEGIContentAdvisoryProvider.decodeString("")
            ratingLevel16 = PEGIContentAdvisoryProvider.decodeString("")
        }
    }
}
