/*
 * Maps a rating level to a GRAC drawable, and returns null for any level it does not list. Its
 * level strings sit in the companion and are assigned by loadStrings during companion init, once
 * decoderState on PEGIContentAdvisoryProvider has been set to 9592. Because the strings are
 * lateinit, that init must finish before getRatingIconResource compares against them.
 * getAdvisoryIconResource has only an else branch and returns null for any id.
 */
package com.netflix.mediaclient.ui.gdp.viewmodel.contentAdvisory

import android.content.Context
import com.netflix.nfgsdk.R

class GRACContentAdvisoryProvider : CountryContentAdvisoryProvider {
    /**
     * Board this provider serves, exposed for callers.
     */
    val board = AdvisoryBoard.GRAC

    override fun getRatingIconResource(
            context: Context,
            ratingDetails: RatingDetails,
            small: Boolean
    ): Int? {
        // Compares the level with the five decoded strings in branch order. The first equal one
        // picks the drawable, and no match gives -1.
        val iRes = when (ratingDetails.ratingLevel) {
            gracRatingLevelAll -> R.drawable.grac_rating_all
            gracRatingLevel12 -> R.drawable.grac_rating_12
            gracRatingLevel15 -> R.drawable.grac_rating_15
            gracRatingLevel18 -> R.drawable.grac_rating_18
            gracRatingLevel19 -> R.drawable.grac_rating_19
            else -> -1
        }

        // Turns the -1 sentinel into null. For example, a level outside the five gives -1, which
        // fails the > 0 test.
        return if (iRes > 0) iRes else null
    }

    override fun getAdvisoryIconResource(context: Context, id: String): Int? {
        // No id has its own branch, so every id yields -1 and then null.
        val iRes = when (id) {
            else -> -1
        }

        return if (iRes > 0) iRes else null
    }

    companion object {
        /**
         * Private lateinit names assigned by loadStrings. A read before that throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var gracRatingParamName: String
        private lateinit var gracContextParamName: String
        private lateinit var gracIdParamName: String
        /**
         * Public level strings matched by getRatingIconResource once loadStrings has assigned
         * them.
         */
        lateinit var gracRatingLevelAll: String
        lateinit var gracRatingLevel12: String
        lateinit var gracRatingLevel15: String
        lateinit var gracRatingLevel18: String
        lateinit var gracRatingLevel19: String

        init {
            // Writes the decoderState shared with the other providers ahead of the decodeString
            // calls in loadStrings.
            PEGIContentAdvisoryProvider.decoderState = 9592
            loadStrings(false)
        }

        // Decodes the encoded string values used by this provider.
        @JvmStatic
        fun loadStrings(reload: Boolean) {
            // Passing true runs one inner pass with false first, so every field is assigned twice.
            // The inner call cannot recurse further.
            if (reload) {
                loadStrings(false)
            }
            // Assigns all eight fields once per pass, in an order different from their
            // declarations.
            gracRatingLevel15 = PEGIContentAdvisoryProvider.decodeString("")
            gracIdParamName = PEGIContentAdvisoryProvider.decodeString("")
            gracRatingParamName = PEGIContentAdvisoryProvider.decodeString("")
            gracRatingLevel18 = PEGIContentAdvisoryProvider.decodeString("")
            gracContextParamName = PEGIContentAdvisoryProvider.decodeString("")
            gracRatingLevel12 = PEGIContentAdvisoryProvider.decodeString("")
            gracRatingLevelAll = PEGIContentAdvisoryProvider.decodeString("")
            gracRatingLevel19 = PEGIContentAdvisoryProvider.decodeString("")
        }
    }
}
