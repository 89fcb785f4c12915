/*
 * Looks up New Zealand rating icons from RatingDetails.ratingId. The companion object first sets
 * the shared PEGIContentAdvisoryProvider.cipherSeed to 9592. It then fills seventeen string fields
 * through PEGIContentAdvisoryProvider.decodeString, so the fields are ready before any instance
 * method runs. getRatingIconResource switches on the id's hashCode and confirms the match with an
 * equality check against one of those fields. It uses -1 to mean no match and converts that to
 * null.
 */
package com.netflix.mediaclient.ui.gdp.viewmodel.contentAdvisory

import android.content.Context
import com.netflix.nfgsdk.R

/**
 * NZ country version of [CountryContentAdvisoryProvider].
 */
class NZCountryContentAdvisoryProvider : CountryContentAdvisoryProvider {

    /**
     * All the lookup strings are lateinit, so they depend on resetNzStrings having run; the init
     * block calls it during class initialisation.
     */
    companion object {
        lateinit var rating13RestrictedId: String
        lateinit var rating13Id: String
        lateinit var rating18RestrictedId: String
        lateinit var contextParamName: String
        lateinit var rating18RpId: String
        lateinit var rating13RpId: String
        lateinit var ratingPgId: String
        lateinit var rating18Id: String
        lateinit var rating16RpId: String
        lateinit var rating16RestrictedId: String
        lateinit var ratingGId: String
        lateinit var ratingDetailsParamName: String
        lateinit var ratingMId: String
        lateinit var rating16Id: String
        lateinit var idParamName: String
        lateinit var rating15RpId: String
        lateinit var rating15RestrictedId: String

        /**
         * Starts at 5837; getRatingIconResource tests it in two of its branches before returning
         * -1.
         */
        @JvmField
        var ratingSeed: Int = 5837

        /**
         * The shared seed is written before decoding begins. Writing it triggers
         * PEGIContentAdvisoryProvider's companion initialisation first, which builds its own
         * strings.
         */
        init {
            PEGIContentAdvisoryProvider.cipherSeed = 9592
            NZCountryContentAdvisoryProvider.resetNzStrings(false)

        }

        /**
         * Assigns all seventeen fields from decodeString. A true argument makes it run itself once
         * with false first, so each assignment is repeated with the same result.
         */
        @JvmStatic
        fun resetNzStrings(c: Boolean) {
            if (c) NZCountryContentAdvisoryProvider.resetNzStrings(false)
            idParamName = PEGIContentAdvisoryProvider.decodeString("")
            rating16RestrictedId = PEGIContentAdvisoryProvider.decodeString("")
            rating13RpId = PEGIContentAdvisoryProvider.decodeString("")
            rating16Id = PEGIContentAdvisoryProvider.decodeString("")
            rating16RpId = PEGIContentAdvisoryProvider.decodeString("")
            rating18Id = PEGIContentAdvisoryProvider.decodeString("")
            rating15RpId = PEGIContentAdvisoryProvider.decodeString("")
            contextParamName = PEGIContentAdvisoryProvider.decodeString("")
            rating13Id = PEGIContentAdvisoryProvider.decodeString("")
            ratingPgId = PEGIContentAdvisoryProvider.decodeString("")
            rating18RpId = PEGIContentAdvisoryProvider.decodeString("")
            rating13RestrictedId = PEGIContentAdvisoryProvider.decodeString("")
            rating18RestrictedId = PEGIContentAdvisoryProvider.decodeString("")
            rating15RestrictedId = PEGIContentAdvisoryProvider.decodeString("")
            ratingDetailsParamName = PEGIContentAdvisoryProvider.decodeString("")
            ratingMId = PEGIContentAdvisoryProvider.decodeString("")
            ratingGId = PEGIContentAdvisoryProvider.decodeString("")
        }
    }

    /**
     * Names the rating board for these icons; the lookups do not read it.
     */
    val board: AdvisoryBoard = AdvisoryBoard.NZ

    override fun getAdvisoryIconResource(context: Context, id: String): Int? {
        // NZ does not provide advisory icons
        return null
    }

    /**
     * Matches on ratingId exactly, with no change of case, so the input must equal one of the
     * fields character for character; context and small are unused. Example: an id with hashCode
     * 46767771 that equals ratingGId returns ic_nz_ratings_g.
     */
    override fun getRatingIconResource(context: Context, ratingDetails: RatingDetails, small: Boolean): Int? {
        val rating = ratingDetails.ratingId
        // Match by hash first, then by the decoded id
        val iconResource = when (rating?.hashCode()) {
            // A null ratingId makes the safe-call hash null, which yields -1 and then null.
            null -> -1
            46767765 -> if (rating == rating18Id) {
                R.drawable.ic_nz_ratings_18
            } else {
                // ratingSeed keeps 5837, so this loop is not entered
                if (ratingSeed <= 5836) {
                    while (true) {
                        val next = ratingSeed + 13
                        if (next != 60) {
                            if (next != 105) continue
                            while (true) {
                                ratingSeed %= 13
                            }
                        }
                        while (true) {
                            ratingSeed *= 66
                        }
                    }
                }
                -1
            }
            46767766 -> if (rating == rating13Id) R.drawable.ic_nz_ratings_13 else -1
            46767767 -> if (rating == rating16RestrictedId) R.drawable.ic_nz_ratings_restricted_16 else -1
            46767768 -> if (rating == rating15RestrictedId) R.drawable.ic_nz_ratings_restricted_15 else -1
            46767769 -> if (rating == ratingPgId) R.drawable.ic_nz_ratings_pg else -1
            46767770 -> if (rating == rating13RestrictedId) R.drawable.ic_nz_ratings_restricted_13 else -1
            46767771 -> if (rating == ratingGId) R.drawable.ic_nz_ratings_g else -1
            46767772 -> if (rating == rating16RpId) R.drawable.ic_nz_ratings_rp_16 else -1
            46767773 -> if (rating == rating13RpId) R.drawable.ic_nz_ratings_rp_13 else -1
            46767795 -> if (rating == rating15RpId) {
                R.drawable.ic_nz_ratings_rp_15
            } else {
                // ratingSeed keeps 5837 (0x16cd), so this loop is not entered
                if ((ratingSeed xor 0x16cd) != 0) {
                    while (true) {
                        val next = ratingSeed + 13
                        if (next != 60) {
                            if (next != 105) continue
                            while (true) {
                                ratingSeed %= 13
                            }
                        }
                        while (true) {
                            ratingSeed *= 66
                        }
                    }
                }
                -1
            }
            46767796 -> if (rating == rating16Id) R.drawable.ic_nz_ratings_16 else -1
            46767797 -> if (rating == rating18RestrictedId) R.drawable.ic_nz_ratings_restricted_18 else -1
            46767798 -> if (rating == rating18RpId) R.drawable.ic_nz_ratings_rp_18 else -1
            46767799 -> if (rating == ratingMId) R.drawable.ic_nz_ratings_m else -1
            else -> -1
        }
        // Anything that is not a positive resource id, including -1, becomes null.
        return if (iconResource > 0) iconResource else null
    }
}
