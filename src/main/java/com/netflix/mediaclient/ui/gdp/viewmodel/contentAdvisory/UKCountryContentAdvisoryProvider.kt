/*
 * Maps a UK rating value to its BBFC-style drawable, returns null for values it does not
 * recognise, and never supplies advisory icons. When the class loads, the companion init fills the
 * lateinit rating constants that getRatingIconResource compares against.
 */
package com.netflix.mediaclient.ui.gdp.viewmodel.contentAdvisory

import android.content.Context
import com.netflix.nfgsdk.R
import java.util.Locale

class UKCountryContentAdvisoryProvider : CountryContentAdvisoryProvider {
    val board: AdvisoryBoard = AdvisoryBoard.BBFC

    /**
     * Always null, whatever id is passed, because this provider has no advisory icons.
     */
    override fun getAdvisoryIconResource(
        context: Context,
        id: String
    ): Int? = null

    override fun getRatingIconResource(
        context: Context,
        ratingDetails: RatingDetails,
        small: Boolean
    ): Int? {
        // Upper-casing with Locale.US keeps the match independent of the device locale. A null
        // value matches no branch. Branches are tried top to bottom, so the first equal constant
        // wins, and an empty value matching none of them gets the U icon. Anything else falls to
        // -1, which fails takeIf and becomes null.
        return when (ratingDetails.ratingValue?.uppercase(locale = Locale.US)) {
            rating18Value -> R.drawable.ca_gb_ratings_18
            rating15Value -> R.drawable.ca_gb_ratings_15
            rating12Value -> R.drawable.ca_gb_ratings_12
            ratingPgValue -> R.drawable.ca_gb_ratings_pg
            "" -> R.drawable.ca_gb_ratings_u
            else -> -1
        }.takeIf { it > 0 }
    }

    companion object {
        private lateinit var rating18Value: String
        private lateinit var rating15Value: String
        private lateinit var rating12Value: String
        private lateinit var ratingPgValue: String
        private lateinit var ratingDetailsParamName: String
        private lateinit var contextParamName: String
        private lateinit var idParamName: String
        private lateinit var upperCaseExpression: String
        private lateinit var localeExpression: String

        /**
         * The shared seed is assigned before initConstants, so every decodeString call here runs
         * after it.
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
            rating18Value = PEGIContentAdvisoryProvider.decodeString("")
            localeExpression = PEGIContentAdvisoryProvider.decodeString("")
            idParamName = PEGIContentAdvisoryProvider.decodeString("")
            ratingDetailsParamName = PEGIContentAdvisoryProvider.decodeString("")
            rating12Value = PEGIContentAdvisoryProvider.decodeString("")
            upperCaseExpression = PEGIContentAdvisoryProvider.decodeString("")
            rating15Value = PEGIContentAdvisoryProvider.decodeString("")
            contextParamName = PEGIContentAdvisoryProvider.decodeString("")
            ratingPgValue = PEGIContentAdvisoryProvider.decodeString("")
        }
    }
}
