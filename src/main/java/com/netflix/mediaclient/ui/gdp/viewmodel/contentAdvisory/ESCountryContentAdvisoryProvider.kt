/*
 * Maps a title's rating level to a drawable for the ES advisory board, and returns null when
 * nothing matches. The level strings it compares against live in the companion object. They are
 * assigned by loadStrings when the companion is first initialised, right after decoderState on
 * PEGIContentAdvisoryProvider is set to 9592. getAdvisoryIconResource has no id branches, so it
 * returns null for any id.
 */
package com.netflix.mediaclient.ui.gdp.viewmodel.contentAdvisory

import android.content.Context
import com.netflix.nfgsdk.R

class ESCountryContentAdvisoryProvider : CountryContentAdvisoryProvider {

    /**
     * Board this provider serves, exposed for callers that pick a provider by board.
     */
    val board = AdvisoryBoard.ES

    override fun getRatingIconResource(
        context: Context,
        ratingDetails: RatingDetails,
        small: Boolean
    ): Int? {
        // The incoming level is compared by string equality against each level string in turn, and
        // the first match wins. Any other level falls through to the -1 sentinel.
        val iRes = when (ratingDetails.ratingLevel) {
            esRatingLevel0 -> R.drawable.ca_es_ratings_0
            esRatingLevel7 -> R.drawable.ca_es_ratings_7
            esRatingLevel12 -> R.drawable.ca_es_ratings_12
            esRatingLevel16 -> R.drawable.ca_es_ratings_16
            esRatingLevel18 -> R.drawable.ca_es_ratings_18
            else -> -1
        }
        // Only positive values pass as drawable ids. For example, an unmatched level gives -1, and
        // since -1 > 0 is false the caller gets null.
        return if (iRes > 0) iRes else null
    }

    override fun getAdvisoryIconResource(context: Context, id: String): Int? {
        // With only an else branch, every id maps to -1.
        val iRes = when (id) {
            else -> -1
        }

        return if (iRes > 0) iRes else null
    }

    companion object {

        /**
         * Private names assigned by loadStrings. Being lateinit, a read before assignment throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var esRatingParamName: String
        private lateinit var esContextParamName: String
        private lateinit var esIdParamName: String
        /**
         * Public level strings matched in getRatingIconResource. They must be assigned by
         * loadStrings before any comparison reads them, or the read throws.
         */
        lateinit var esRatingLevel0: String
        lateinit var esRatingLevel7: String
        lateinit var esRatingLevel12: String
        lateinit var esRatingLevel16: String
        lateinit var esRatingLevel18: String

        init {
            // The shared decoderState is written before any decodeString call in loadStrings. The
            // other three providers' companions set the same field to the same value.
            PEGIContentAdvisoryProvider.decoderState = 9592
            loadStrings(false)
        }

        // Decodes the encoded string values used by this provider.
        @JvmStatic
        fun loadStrings(reload: Boolean) {
            // With reload true, the method first calls itself with false, so each field is
            // assigned twice. The recursion stops after one level because the inner call passes
            // false.
            if (reload) {
                loadStrings(false)
            }
            // Each of the eight lateinit fields is assigned once per pass, in this order rather
            // than declaration order.
            esRatingLevel0 = PEGIContentAdvisoryProvider.decodeString("")
            esRatingParamName = PEGIContentAdvisoryProvider.decodeString("")
            esContextParamName = PEGIContentAdvisoryProvider.decodeString("")
            esRatingLevel16 = PEGIContentAdvisoryProvider.decodeString("")
            esRatingLevel18 = PEGIContentAdvisoryProvider.decodeString("")
            esIdParamName = PEGIContentAdvisoryProvider.decodeString("")
            esRatingLevel12 = PEGIContentAdvisoryProvider.decodeString("")
            esRatingLevel7 = PEGIContentAdvisoryProvider.decodeString("")
        }
    }
}
