/*
 * Declares a provider whose two lookups ignore all of their arguments. Its companion sets the
 * shared cipherSeed to 9592 and fills three string fields through
 * PEGIContentAdvisoryProvider.decodeString at class initialisation.
 */
package com.netflix.mediaclient.ui.gdp.viewmodel.contentAdvisory

import android.content.Context

class TwoLineContentAdvisoryProvider : CountryContentAdvisoryProvider {
    /**
     * The three fields are lateinit and are assigned by resetTwoLineStrings, which the init block
     * calls.
     */
    companion object {
        lateinit var idParamName: String
        lateinit var ratingDetailsParamName: String
        lateinit var contextParamName: String
        init {
            PEGIContentAdvisoryProvider.cipherSeed = 9592
            TwoLineContentAdvisoryProvider.resetTwoLineStrings(false)
        }

        /**
         * Decodes the three strings. A true argument first repeats the call with false, so each
         * assignment happens twice with the same value.
         */
        @JvmStatic
        fun resetTwoLineStrings(c: Boolean) {
            if (c) TwoLineContentAdvisoryProvider.resetTwoLineStrings(false)
            contextParamName = PEGIContentAdvisoryProvider.decodeString("")
            idParamName = PEGIContentAdvisoryProvider.decodeString("")
            ratingDetailsParamName = PEGIContentAdvisoryProvider.decodeString("")
        }
    }

    override fun getAdvisoryIconResource(context: Context, id: String): Int? {
        // Two line does not provide advisory icons
        return null
    }

    override fun getRatingIconResource(context: Context, ratingDetails: RatingDetails, small: Boolean): Int? {
        // Two line does not provide rating icons
        return null
    }
}
