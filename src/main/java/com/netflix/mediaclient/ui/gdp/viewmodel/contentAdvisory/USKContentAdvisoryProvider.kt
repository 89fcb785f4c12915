/*
 * Maps a USK rating level to its drawable, returns null for unknown levels, and never supplies
 * advisory icons. The level constants are lateinit fields that the companion init fills after
 * setting the decode seed on PEGIContentAdvisoryProvider.
 */
package com.netflix.mediaclient.ui.gdp.viewmodel.contentAdvisory

import android.content.Context
import com.netflix.nfgsdk.R

class USKContentAdvisoryProvider : CountryContentAdvisoryProvider {
    val board = AdvisoryBoard.USK

    /**
     * Always null, because this provider has no advisory icons.
     */
    override fun getAdvisoryIconResource(context: Context, id: String): Int? = null

    override fun getRatingIconResource(
        context: Context,
        ratingDetails: RatingDetails,
        small: Boolean
    ): Int? {
        // The level is compared by plain equality with no case folding, so only an exact match
        // selects an icon. A null level matches none of the constants.
        val iconResource = when (ratingDetails.ratingLevel) {
            usk0Value -> R.drawable.ic_usk_0
            usk6Value -> R.drawable.ic_usk_6
            usk12Value -> R.drawable.ic_usk_12
            usk16Value -> R.drawable.ic_usk_16
            usk18Value -> R.drawable.ic_usk_18
            else -> -1
        }

        // The -1 from the else branch fails the check, so an unmatched level returns null rather
        // than an invalid resource id.
        return iconResource.takeIf { it > 0 }
    }

    companion object {
        private lateinit var usk0Value: String
        private lateinit var usk6Value: String
        private lateinit var usk12Value: String
        private lateinit var usk16Value: String
        private lateinit var usk18Value: String
        private lateinit var ratingDetailsParamName: String
        private lateinit var contextParamName: String
        private lateinit var idParamName: String

        /**
         * Runs when the class loads, so the constants are set before any instance can call
         * getRatingIconResource.
         */
        init {
            PEGIContentAdvisoryProvider.decodeSeed = 9592
            initConstants(false)
        }

        @JvmStatic
        fun initConstants(reload: Boolean) {
            if (reload) {
                initConstants(false)
            }
            usk18Value = PEGIContentAdvisoryProvider.decodeString("")
            ratingDetailsParamName = PEGIContentAdvisoryProvider.decodeString("")
            usk16Value = PEGIContentAdvisoryProvider.decodeString("")
            contextParamName = PEGIContentAdvisoryProvider.decodeString("")
            usk0Value = PEGIContentAdvisoryProvider.decodeString("")
            usk12Value = PEGIContentAdvisoryProvider.decodeString("")
            usk6Value = PEGIContentAdvisoryProvider.decodeString("")
            idParamName = PEGIContentAdvisoryProvider.decodeString("")
        }
    }
}
