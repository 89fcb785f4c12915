/*
 * Maps a ratings level from RatingDetails to one of five ACB drawable ids, and provides no
 * advisory icons. When the companion object loads, it first sets
 * PEGIContentAdvisoryProvider.decodeSeed and then calls initStrings, which fills the five lateinit
 * level strings. Those strings are therefore assigned before any instance compares against them in
 * getRatingIconResource.
 */
package com.netflix.mediaclient.ui.gdp.viewmodel.contentAdvisory

import android.content.Context
import com.netflix.nfgsdk.R

class ACBContentAdvisoryProvider : CountryContentAdvisoryProvider {
    val board: AdvisoryBoard = AdvisoryBoard.ACB

    /**
     * Returns null for every id, so this board never supplies an advisory icon.
     */
    override fun getAdvisoryIconResource(context: Context, id: String): Int? {
        return null
    }

    override fun getRatingIconResource(context: Context, ratingDetails: RatingDetails, small: Boolean): Int? {
        val drawableRes = when (ratingDetails.ratingLevel) {
            ratingLevelG -> R.drawable.ic_acb_g
            ratingLevelPG -> R.drawable.ic_acb_pg
            ratingLevelM -> R.drawable.ic_acb_m
            ratingLevelMA -> R.drawable.ic_acb_ma
            ratingLevel18 -> R.drawable.ic_acb_18

            else -> -1
        }

        // The else branch yields -1, so any level that matches none of the five decoded strings
        // comes back as null instead of a drawable id.
        return if (drawableRes > 0) {
            drawableRes
        } else {
            null
        }
    }

    companion object {
        private lateinit var ratingLevelM: String
        private lateinit var ratingLevelG: String
        private lateinit var ratingLevel18: String
        private lateinit var ratingLevelMA: String
        private lateinit var ratingLevelPG: String

        init {
            PEGIContentAdvisoryProvider.decodeSeed = 9592
            initStrings(false)
        }

        // Decodes the rating values compared in getRatingIconResource.
        @JvmStatic
        fun initStrings(reload: Boolean) {
            if (reload) {
                initStrings(false)
            }
            ratingLevelM = PEGIContentAdvisoryProvider.decodeString("")
            ratingLevelG = PEGIContentAdvisoryProvider.decodeString("")
            ratingLevel18 = PEGIContentAdvisoryProvider.decodeString("")
            ratingLevelMA = PEGIContentAdvisoryProvider.decodeString("")
            ratingLevelPG = PEGIContentAdvisoryProvider.decodeString("")
        }
    }
}
