/*
 * Maps NICAM advisory ids and rating values to drawable resource ids, returning null when nothing
 * matches. The companion object runs once at class initialisation. It sets the shared
 * PEGIContentAdvisoryProvider.cipherSeed to 9592 and then assigns each string field through
 * PEGIContentAdvisoryProvider.decodeString. Both lookups switch on the input's hashCode and then
 * confirm the match with an equality check, so a matching hash alone never selects an icon. Each
 * lookup uses -1 internally to mean no match and turns it into null before returning.
 */
package com.netflix.mediaclient.ui.gdp.viewmodel.contentAdvisory

import android.content.Context
import com.netflix.nfgsdk.R
import java.util.Locale

/**
 * NL country version of [CountryContentAdvisoryProvider].
 */
class NLCountryContentAdvisoryProvider : CountryContentAdvisoryProvider {

    /**
     * These fields are lateinit, so reading one before resetNlStrings has assigned it throws
     * UninitializedPropertyAccessException. The init block below makes that assignment happen
     * during class initialisation.
     */
    companion object {
        lateinit var discriminationAdvisoryId: String
        lateinit var ratingAlValue: String
        lateinit var ratingDetailsParamName: String
        lateinit var sexAdvisoryId: String
        lateinit var violenceAdvisoryId: String
        lateinit var rating18Value: String
        lateinit var fearAdvisoryId: String
        lateinit var contextParamName: String
        lateinit var localeResultName: String
        lateinit var rating12Value: String
        lateinit var rating14Value: String
        lateinit var rating16Value: String
        lateinit var drugsAlcoholAdvisoryId: String
        lateinit var courseLanguageAdvisoryId: String
        lateinit var upperCaseResultName: String
        lateinit var idParamName: String

        /**
         * Has no initializer, so Kotlin requires the init block to assign it;
         * getAdvisoryIconResource tests its value in the fear branch.
         */
        @JvmField
        var ratingSeed: Int

        /**
         * cipherSeed is written before any string is decoded. Writing
         * PEGIContentAdvisoryProvider.cipherSeed also forces that class's companion initialisation
         * to run first.
         */
        init {
            PEGIContentAdvisoryProvider.cipherSeed = 9592
            ratingSeed = 5542
            NLCountryContentAdvisoryProvider.resetNlStrings(false)
        }

        /**
         * Reassigns all sixteen strings from decodeString. When c is true, it first calls itself
         * with false, so every assignment runs twice with identical results.
         */
        @JvmStatic
        fun resetNlStrings(c: Boolean) {
            if (c) NLCountryContentAdvisoryProvider.resetNlStrings(false)
            discriminationAdvisoryId = PEGIContentAdvisoryProvider.decodeString("")
            ratingAlValue = PEGIContentAdvisoryProvider.decodeString("")
            ratingDetailsParamName = PEGIContentAdvisoryProvider.decodeString("")
            sexAdvisoryId = PEGIContentAdvisoryProvider.decodeString("")
            violenceAdvisoryId = PEGIContentAdvisoryProvider.decodeString("")
            rating18Value = PEGIContentAdvisoryProvider.decodeString("")
            fearAdvisoryId = PEGIContentAdvisoryProvider.decodeString("")
            contextParamName = PEGIContentAdvisoryProvider.decodeString("")
            localeResultName = PEGIContentAdvisoryProvider.decodeString("")
            rating12Value = PEGIContentAdvisoryProvider.decodeString("")
            rating14Value = PEGIContentAdvisoryProvider.decodeString("")
            rating16Value = PEGIContentAdvisoryProvider.decodeString("")
            drugsAlcoholAdvisoryId = PEGIContentAdvisoryProvider.decodeString("")
            courseLanguageAdvisoryId = PEGIContentAdvisoryProvider.decodeString("")
            upperCaseResultName = PEGIContentAdvisoryProvider.decodeString("")
            idParamName = PEGIContentAdvisoryProvider.decodeString("")
        }
    }

    /**
     * Records which board these icons belong to; neither lookup below reads it.
     */
    val board: AdvisoryBoard = AdvisoryBoard.NICAM

    /**
     * Returns a NICAM advisory drawable for a recognised id, otherwise null; context is not used.
     * Example: an id whose hashCode is 54400 and that equals sexAdvisoryId yields
     * ca_nicam_advisory_sex, while a different string with the same hash gets -1 and therefore
     * null.
     */
    override fun getAdvisoryIconResource(context: Context, id: String): Int? {
        // Match by hash first, then by the decoded id
        val iconResource = when (id.hashCode()) {
            54398 -> if (id == violenceAdvisoryId) R.drawable.ca_nicam_advisory_violence else -1
            54399 -> if (id == fearAdvisoryId) {
                R.drawable.ca_nicam_advisory_fear
            } else {
                // ratingSeed keeps 5542 (0x15a6), so this loop is not entered
                if ((ratingSeed xor 0x15a6) != 0) {
                    while (true) {
                        val seed = ratingSeed
                        val next = seed + 117
                        if (next != 35) {
                            if (next != 113) {
                                if (next != 255) continue
                                while (true) {
                                    ratingSeed %= 30
                                }
                            }
                            ratingSeed = (seed shr 120) shr 13
                        }
                        ratingSeed = ((ratingSeed xor 0xb2e) * 72) % 31
                    }
                }
                -1
            }
            54400 -> if (id == sexAdvisoryId) R.drawable.ca_nicam_advisory_sex else -1
            54422 -> if (id == discriminationAdvisoryId) R.drawable.ca_nicam_advisory_descrimination else -1
            54423 -> if (id == drugsAlcoholAdvisoryId) R.drawable.ca_nicam_advisory_drugs_and_alcohol_abuse else -1
            54424 -> if (id == courseLanguageAdvisoryId) R.drawable.ca_nicam_advisory_course_language else -1
            else -> -1
        }
        // Any value not above zero, including the -1 marker, is reported as null.
        return if (iconResource > 0) iconResource else null
    }

    /**
     * Upper-cases ratingValue with Locale.US before matching, so the letter case of the input does
     * not matter and the result does not depend on the device locale. For example, a lower-case
     * value that upper-cases to ratingAlValue selects ca_nicam_rating_al. The context and small
     * parameters are ignored.
     */
    override fun getRatingIconResource(context: Context, ratingDetails: RatingDetails, small: Boolean): Int? {
        val ratingValue = ratingDetails.ratingValue?.uppercase(Locale.US)
        val iconResource = when (ratingValue?.hashCode()) {
            // Taken when ratingValue is null, because the safe call then makes the hash null as
            // well, so the method returns null.
            null -> -1
            54 -> if (ratingValue == "") R.drawable.ca_nicam_rating_6 else -1
            57 -> if (ratingValue == "") R.drawable.ca_nicam_rating_9 else -1
            1569 -> if (ratingValue == rating12Value) R.drawable.ca_nicam_rating_12 else -1
            1571 -> if (ratingValue == rating14Value) R.drawable.ca_nicam_rating_14 else -1
            1573 -> if (ratingValue == rating16Value) R.drawable.ca_nicam_rating_16 else -1
            1575 -> if (ratingValue == rating18Value) R.drawable.ca_nicam_rating_18 else -1
            2091 -> if (ratingValue == ratingAlValue) R.drawable.ca_nicam_rating_al else -1
            else -> -1
        }
        // Converts the -1 marker, or any other non-positive value, into null for the caller.
        return if (iconResource > 0) iconResource else null
    }
}
