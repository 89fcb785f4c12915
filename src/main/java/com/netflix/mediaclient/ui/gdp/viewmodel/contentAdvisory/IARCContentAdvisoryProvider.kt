/*
 * Maps a rating level to an IARC drawable, or returns null when the level is not one of its five.
 * The level strings live in the companion and are assigned by loadStrings during companion init,
 * after decoderState on PEGIContentAdvisoryProvider is set to 9592. Because every string is
 * lateinit, that init has to complete before any match is tried. getAdvisoryIconResource has no id
 * branches and returns null for any id.
 */
package com.netflix.mediaclient.ui.gdp.viewmodel.contentAdvisory

import android.content.Context
import com.netflix.nfgsdk.R

class IARCContentAdvisoryProvider : CountryContentAdvisoryProvider {

    /**
     * Board this provider serves, exposed for callers.
     */
    val board = AdvisoryBoard.IARC

    override fun getRatingIconResource(
            context: Context,
            ratingDetails: RatingDetails,
            small: Boolean
    ): Int? {
        // Matches by string equality in the listed order, with 3 checked last. A level matching
        // none of them falls to -1.
        val iRes = when (ratingDetails.ratingLevel) {
            iarcRatingLevel7 -> R.drawable.iarc_rating_7
            iarcRatingLevel12 -> R.drawable.iarc_rating_12
            iarcRatingLevel16 -> R.drawable.iarc_rating_16
            iarcRatingLevel18 -> R.drawable.iarc_rating_18
            iarcRatingLevel3 -> R.drawable.iarc_rating_3
            else -> -1
        }
        // Only positive ids are returned. For example, an unknown level gives -1, and -1 > 0 is
        // false, so the result is null.
        return if (iRes > 0) iRes else null
    }

    override fun getAdvisoryIconResource(context: Context, id: String): Int? {
        // Every id reaches the else branch, giving -1 and so null.
        val iRes = when (id) {
            else -> -1
        }

        return if (iRes > 0) iRes else null
    }

    companion object {

        /**
         * Private lateinit names written by loadStrings. A read before assignment throws.
         */
        private lateinit var iarcRatingParamName: String
        private lateinit var iarcContextParamName: String
        private lateinit var iarcIdParamName: String
        /**
         * Level strings compared in getRatingIconResource. They are unset until loadStrings runs.
         */
        lateinit var iarcRatingLevel3: String
        lateinit var iarcRatingLevel7: String
        lateinit var iarcRatingLevel12: String
        lateinit var iarcRatingLevel16: String
        lateinit var iarcRatingLevel18: String

        init {
            // Sets the decoderState shared with the other providers before decoding starts in
            // loadStrings.
            PEGIContentAdvisoryProvider.decoderState = 9592
            loadStrings(false)
        }

        // Decodes the encoded string values used by this provider.
        @JvmStatic
        fun loadStrings(reload: Boolean) {
            // A true reload triggers one inner pass with false, so each field is written twice.
            // The recursion ends there because false is passed.
            if (reload) {
                loadStrings(false)
            }
            // Each of the eight fields gets one decodeString result per pass, in this order.
            iarcRatingLevel7 = PEGIContentAdvisoryProvider.decodeString("")
            iarcRatingLevel3 = PEGIContentAdvisoryProvider.decodeString("")
            iarcContextParamName = PEGIContentAdvisoryProvider.decodeString("")
            iarcRatingParamName = PEGIContentAdvisoryProvider.decodeString("")
            iarcRatingLevel16 = PEGIContentAdvisoryProvider.decodeString("")
            iarcRatingLevel12 = PEGIContentAdvisoryProvider.decodeString("")
            iarcIdParamName = PEGIContentAdvisoryProvider.decodeString("")
            iarcRatingLevel18 = PEGIContentAdvisoryProvider.decodeString("")
        }
    }
}
