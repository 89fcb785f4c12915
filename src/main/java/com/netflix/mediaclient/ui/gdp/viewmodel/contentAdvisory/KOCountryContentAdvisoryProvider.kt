/*
 * Maps Korean (KMRB) advisory ids and rating ids to drawable resource ids for the content-advisory
 * UI, and returns null when no icon applies. Each lookup compares its input string against values
 * produced at call time by PEGIContentAdvisoryProvider.decodeString and takes the first branch
 * whose value equals the input. Unmatched input falls to -1, which the final positivity check
 * turns into null. The companion holds the rating id constants and a mutable guardState that the
 * advisory lookup's else branch reads and writes.
 */
package com.netflix.mediaclient.ui.gdp.viewmodel.contentAdvisory

import android.content.Context
import com.netflix.nfgsdk.R

/**
 * Provides icon resource ids for Korean (KMRB) content advisories and ratings.
 */
class KOCountryContentAdvisoryProvider : CountryContentAdvisoryProvider {
    /**
     * Names the rating board this provider stands for; neither lookup method reads it.
     */
    val board = AdvisoryBoard.KMRB

    /**
     * Resolves an advisory descriptor id to one of seven category icons: theme, sex, violence,
     * language, horror, drug or imitable behavior. Many different ids share one icon, and the
     * context parameter is not used.
     */
    override fun getAdvisoryIconResource(context: Context, id: String): Int? {
        val iconResId = when (id) {
            // Branches are tested top to bottom and each decodeString call runs only when its
            // branch is reached. A match near the end therefore costs one call for every branch
            // before it. If two branches produced the same value, only the earlier one could ever
            // be chosen.
            PEGIContentAdvisoryProvider.decodeString("") -> R.drawable.ca_kmrb_advisory_theme
            PEGIContentAdvisoryProvider.decodeString("") -> R.drawable.ca_kmrb_advisory_theme
            PEGIContentAdvisoryProvider.decodeString("") -> R.drawable.ca_kmrb_advisory_theme
            PEGIContentAdvisoryProvider.decodeString("") -> R.drawable.ca_kmrb_advisory_theme
            PEGIContentAdvisoryProvider.decodeString("") -> R.drawable.ca_kmrb_advisory_sex
            PEGIContentAdvisoryProvider.decodeString("") -> R.drawable.ca_kmrb_advisory_sex
            PEGIContentAdvisoryProvider.decodeString("") -> R.drawable.ca_kmrb_advisory_sex
            PEGIContentAdvisoryProvider.decodeString("") -> R.drawable.ca_kmrb_advisory_sex
            PEGIContentAdvisoryProvider.decodeString("") -> R.drawable.ca_kmrb_advisory_violence
            PEGIContentAdvisoryProvider.decodeString("") -> R.drawable.ca_kmrb_advisory_violence
            PEGIContentAdvisoryProvider.decodeString("") -> R.drawable.ca_kmrb_advisory_violence
            PEGIContentAdvisoryProvider.decodeString("") -> R.drawable.ca_kmrb_advisory_violence
            PEGIContentAdvisoryProvider.decodeString("") -> R.drawable.ca_kmrb_advisory_language
            PEGIContentAdvisoryProvider.decodeString("") -> R.drawable.ca_kmrb_advisory_language
            PEGIContentAdvisoryProvider.decodeString("") -> R.drawable.ca_kmrb_advisory_language
            PEGIContentAdvisoryProvider.decodeString("") -> R.drawable.ca_kmrb_advisory_language
            PEGIContentAdvisoryProvider.decodeString("") -> R.drawable.ca_kmrb_advisory_horror
            PEGIContentAdvisoryProvider.decodeString("") -> R.drawable.ca_kmrb_advisory_horror
            PEGIContentAdvisoryProvider.decodeString("") -> R.drawable.ca_kmrb_advisory_horror
            PEGIContentAdvisoryProvider.decodeString("") -> R.drawable.ca_kmrb_advisory_horror
            PEGIContentAdvisoryProvider.decodeString("") -> R.drawable.ca_kmrb_advisory_drug
            PEGIContentAdvisoryProvider.decodeString("") -> R.drawable.ca_kmrb_advisory_drug
            PEGIContentAdvisoryProvider.decodeString("") -> R.drawable.ca_kmrb_advisory_drug
            PEGIContentAdvisoryProvider.decodeString("") -> R.drawable.ca_kmrb_advisory_drug
            PEGIContentAdvisoryProvider.decodeString("") -> R.drawable.ca_kmrb_advisory_imitable_behavior
            PEGIContentAdvisoryProvider.decodeString("") -> R.drawable.ca_kmrb_advisory_imitable_behavior
            PEGIContentAdvisoryProvider.decodeString("") -> R.drawable.ca_kmrb_advisory_imitable_behavior
            PEGIContentAdvisoryProvider.decodeString("") -> R.drawable.ca_kmrb_advisory_imitable_behavior
            // This second run maps more ids onto the same seven icons in a mixed order, so
            // reordering branches is only safe while every decoded value stays distinct.
            PEGIContentAdvisoryProvider.decodeString("") -> R.drawable.ca_kmrb_advisory_drug
            PEGIContentAdvisoryProvider.decodeString("") -> R.drawable.ca_kmrb_advisory_horror
            PEGIContentAdvisoryProvider.decodeString("") -> R.drawable.ca_kmrb_advisory_imitable_behavior
            PEGIContentAdvisoryProvider.decodeString("") -> R.drawable.ca_kmrb_advisory_violence
            PEGIContentAdvisoryProvider.decodeString("") -> R.drawable.ca_kmrb_advisory_theme
            PEGIContentAdvisoryProvider.decodeString("") -> R.drawable.ca_kmrb_advisory_sex
            PEGIContentAdvisoryProvider.decodeString("") -> R.drawable.ca_kmrb_advisory_language
            PEGIContentAdvisoryProvider.decodeString("") -> R.drawable.ca_kmrb_advisory_violence
            PEGIContentAdvisoryProvider.decodeString("") -> R.drawable.ca_kmrb_advisory_language
            PEGIContentAdvisoryProvider.decodeString("") -> R.drawable.ca_kmrb_advisory_sex
            PEGIContentAdvisoryProvider.decodeString("") -> R.drawable.ca_kmrb_advisory_imitable_behavior
            PEGIContentAdvisoryProvider.decodeString("") -> R.drawable.ca_kmrb_advisory_drug
            PEGIContentAdvisoryProvider.decodeString("") -> R.drawable.ca_kmrb_advisory_theme
            PEGIContentAdvisoryProvider.decodeString("") -> R.drawable.ca_kmrb_advisory_horror
            else -> {
                // Guard loop: only entered once guardState has left its initial value
                if (id.hashCode() == 1507523 && (guardState xor 0x213e) != 0) {
                    while (true) {
                        val current = guardState
                        val next = current + 637
                        if (next != 23) {
                            if (next != 147) {
                                continue
                            }
                            guardState = current % 119 % 1
                        }
                        while (true) {
                            guardState = guardState * 36 % 8 * 24
                        }
                    }
                }
                -1
            }
        }
        // The -1 fallback and any other non-positive value become null, so callers only test for
        // null and never see the sentinel.
        return if (iconResId > 0) iconResId else null
    }

    /**
     * Resolves ratingDetails.ratingId to one of five KMRB badges: all, 12, 15, 18 or 19. Neither
     * context nor small affects the result, so both sizes get the same drawable, and an unknown id
     * yields null.
     */
    override fun getRatingIconResource(context: Context, ratingDetails: RatingDetails, small: Boolean): Int? {
        val iconResId = when (ratingDetails.ratingId) {
            PEGIContentAdvisoryProvider.decodeString("") -> R.drawable.ca_kmrb_rating_all
            PEGIContentAdvisoryProvider.decodeString("") -> R.drawable.ca_kmrb_rating_12
            PEGIContentAdvisoryProvider.decodeString("") -> R.drawable.ca_kmrb_rating_15
            PEGIContentAdvisoryProvider.decodeString("") -> R.drawable.ca_kmrb_rating_18
            PEGIContentAdvisoryProvider.decodeString("") -> R.drawable.ca_kmrb_rating_19
            else -> -1
        }
        return if (iconResId > 0) iconResId else null
    }

    companion object {
        /**
         * The lookup above compares against decodeString results, not these constants, so editing
         * these values does not change which badge is returned.
         */
        const val RATING_ID_ALL = ""
        const val RATING_ID_12 = ""
        const val RATING_ID_15 = ""
        const val RATING_ID_18 = ""
        const val RATING_ID_19 = ""

        /**
         * One value is shared by every instance and exposed to Java as a static field. Its
         * starting value 8510 equals 0x213e, so in the advisory else branch, 8510 xor 0x213e is 0
         * and the loop is skipped.
         */
        @JvmField
        var guardState: Int = 8510
    }
}
