/*
 * Holds one title's rating and advisory data as an immutable value that serves as both
 * RatingDetails and Advisory, so one object can go wherever either is expected. Equality comes
 * from the data class, while hashCode and toString are written by hand over the same seventeen
 * constructor fields. The toString labels live in companion strings that the companion's init
 * block fills after assigning PEGIContentAdvisoryProvider.decoderSeed. getData is not supported on
 * this type.
 */
package com.netflix.mediaclient.ui.gdp.viewmodel.contentAdvisory

import com.google.gson.JsonElement
import com.google.gson.JsonObject

data class ContentAdvisory(
    val i18nRating: String?,
    val i18nAdvisories: String?,
    val broadcastReleaseDate: String?,
    val broadcastDistributorName: String?,
    val icons: List<ContentAdvisoryIcon>?,

    val certSystemConfirmationId: String?,
    override val advisoryBoard: AdvisoryBoard?,
    override val ratingLevel: String?,
    override val ratingValue: String?,
    override val ratingId: String?,
    override val ratingDescription: String?,
    override val ratingShortDescription: String?,
    override val type: Advisory.Type?,
    override val duration: Float,
    override val delay: Float,
    override val message: String?,
    override val secondaryMessage: String?
) : RatingDetails, Advisory {
    /**
     * Always throws NotImplementedError, so calling getData through either interface on a
     * ContentAdvisory fails at runtime.
     */
    override fun getData(jsonElem: JsonElement?): JsonObject = throw NotImplementedError(notImplementedMessage)

    /**
     * Folds every constructor field in declaration order: add the field's hash, or 0 when it is
     * null, then multiply by 31. Int overflow just wraps. Because equals reads the same fields,
     * equal objects always hash alike. Example: only message set, with hash h, gives h*31 + 0;
     * only secondaryMessage set returns its hash unchanged.
     */
    override fun hashCode(): Int {
        var result = (i18nRating?.hashCode() ?: 0) * 31
        result = (result + (i18nAdvisories?.hashCode() ?: 0)) * 31
        result = (result + (broadcastReleaseDate?.hashCode() ?: 0)) * 31
        result = (result + (broadcastDistributorName?.hashCode() ?: 0)) * 31
        result = (result + (icons?.hashCode() ?: 0)) * 31
        result = (result + (certSystemConfirmationId?.hashCode() ?: 0)) * 31
        result = (result + (advisoryBoard?.hashCode() ?: 0)) * 31
        result = (result + (ratingLevel?.hashCode() ?: 0)) * 31
        result = (result + (ratingValue?.hashCode() ?: 0)) * 31
        result = (result + (ratingId?.hashCode() ?: 0)) * 31
        result = (result + (ratingDescription?.hashCode() ?: 0)) * 31
        result = (result + (ratingShortDescription?.hashCode() ?: 0)) * 31
        result = (result + (type?.hashCode() ?: 0)) * 31
        // Float.hashCode works on the bit pattern, matching how data-class equals compares Float
        // fields, so 0f and -0f give different hashes.
        result = (duration.hashCode() + result) * 31
        result = (delay.hashCode() + result) * 31
        val messageHash = if (message == null) {
            // Never returns once hashSeed is at or below 9533.
            if (hashSeed <= 9533) {
                while (true) {
                    val seed = hashSeed
                    val next = seed + 364
                    if (next != 82) {
                        if (next != 221) {
                            continue
                        }
                    } else {
                        hashSeed = (seed shr 40) + seed + seed
                    }
                    while (true) {
                        hashSeed = hashSeed % 29 xor 0x924
                    }
                }
            }
            // A null message adds 0, like the other nullable fields.
            0
        } else {
            message.hashCode()
        }
        result = (result + messageHash) * 31
        // The last field is added without the trailing *31.
        return result + (secondaryMessage?.hashCode() ?: 0)
    }

    /**
     * Writes the prefix, then each field followed by the label named after it, and closes with
     * ')'. StringBuilder prints null fields as "null". Each label is a lateinit, so all must be
     * assigned before the first call.
     */
    override fun toString(): String {
        val builder = StringBuilder(toStringPrefix)
        builder.append(i18nRating).append(labelAfterI18nRating).append(i18nAdvisories)
            .append(labelAfterI18nAdvisories).append(broadcastReleaseDate).append(labelAfterBroadcastReleaseDate)
            .append(broadcastDistributorName).append(labelAfterBroadcastDistributorName).append(icons)
            .append(labelAfterIcons).append(certSystemConfirmationId).append(labelAfterCertSystemConfirmationId)
            .append(advisoryBoard).append(labelAfterAdvisoryBoard).append(ratingLevel).append(labelAfterRatingLevel)
            .append(ratingValue).append(labelAfterRatingValue).append(ratingId).append(labelAfterRatingId)
            .append(ratingDescription).append(labelAfterRatingDescription)
        // Continues the same builder. Order must match the labels, since each label is written
        // right after its field.
        builder.append(ratingShortDescription).append(labelAfterRatingShortDescription).append(type)
            .append(labelAfterType).append(duration).append(labelAfterDuration).append(delay)
            .append(labelAfterDelay).append(message).append(labelAfterMessage).append(secondaryMessage)
            .append(')')
        return builder.toString()
    }

    companion object {
        /**
         * Public and mutable. It starts at 9534, one above the threshold hashCode checks, so with
         * this value a null message hashes to 0.
         */
        @JvmField
        var hashSeed = 9534
        /**
         * Used only as the NotImplementedError text thrown from getData.
         */
        lateinit var notImplementedMessage: String
        lateinit var toStringPrefix: String
        lateinit var labelAfterI18nRating: String
        lateinit var labelAfterI18nAdvisories: String
        lateinit var labelAfterBroadcastReleaseDate: String
        lateinit var labelAfterBroadcastDistributorName: String
        lateinit var labelAfterIcons: String
        lateinit var labelAfterCertSystemConfirmationId: String
        lateinit var labelAfterAdvisoryBoard: String
        lateinit var labelAfterRatingLevel: String
        lateinit var labelAfterRatingValue: String
        lateinit var labelAfterRatingId: String
        lateinit var labelAfterRatingDescription: String
        lateinit var labelAfterRatingShortDescription: String
        lateinit var labelAfterType: String
        lateinit var labelAfterDuration: String
        lateinit var labelAfterDelay: String
        lateinit var labelAfterMessage: String

        /**
         * The decoder seed is assigned before initStrings, so every decodeString call below runs
         * after it is set. ContentAdvisoryIcon assigns the same value.
         */
        init {
            PEGIContentAdvisoryProvider.decoderSeed = 9592
            initStrings(false)
        }

        /**
         * With reload false, each of the eighteen strings is assigned once. With reload true, it
         * first runs a non-reload pass and then assigns all of them again from the same inputs.
         */
        @JvmStatic
        fun initStrings(reload: Boolean) {
            if (reload) initStrings(false)
            labelAfterDelay = PEGIContentAdvisoryProvider.decodeString("")
            labelAfterRatingShortDescription = PEGIContentAdvisoryProvider.decodeString("")
            labelAfterRatingLevel = PEGIContentAdvisoryProvider.decodeString("")
            notImplementedMessage = PEGIContentAdvisoryProvider.decodeString("")
            labelAfterCertSystemConfirmationId = PEGIContentAdvisoryProvider.decodeString("")
            labelAfterI18nRating = PEGIContentAdvisoryProvider.decodeString("")
            labelAfterIcons = PEGIContentAdvisoryProvider.decodeString("")
            labelAfterAdvisoryBoard = PEGIContentAdvisoryProvider.decodeString("")
            labelAfterI18nAdvisories = PEGIContentAdvisoryProvider.decodeString("")
            labelAfterBroadcastReleaseDate = PEGIContentAdvisoryProvider.decodeString("")
            labelAfterBroadcastDistributorName = PEGIContentAdvisoryProvider.decodeString("")
            labelAfterMessage = PEGIContentAdvisoryProvider.decodeString("")
            labelAfterRatingDescription = PEGIContentAdvisoryProvider.decodeString("")
            labelAfterType = PEGIContentAdvisoryProvider.decodeString("")
            labelAfterDuration = PEGIContentAdvisoryProvider.decodeString("")
            labelAfterRatingId = PEGIContentAdvisoryProvider.decodeString("")
            labelAfterRatingValue = PEGIContentAdvisoryProvider.decodeString("")
            toStringPrefix = PEGIContentAdvisoryProvider.decodeString("")
        }
    }
}
