/*
 * Chooses the CountryContentAdvisoryProvider for an AdvisoryBoard and forwards icon lookups to it.
 * Each board gets one provider, built the first time it is asked for and reused afterwards. A null
 * board falls back to one shared TwoLineContentAdvisoryProvider.
 */
package com.netflix.mediaclient.ui.gdp.viewmodel.contentAdvisory

import android.content.Context
import java.util.Locale

object ContentAdvisoryProvider {
    /**
     * Keyed by board, not by provider class, so GRAC, GRAC_18 and GRAC_19 each get their own
     * GRACContentAdvisoryProvider.
     */
    private val providerCache = mutableMapOf<AdvisoryBoard, CountryContentAdvisoryProvider>()
    private val defaultProvider = TwoLineContentAdvisoryProvider()

    /**
     * A null board skips the cache and returns defaultProvider. The when expression has no else,
     * so every AdvisoryBoard constant must be listed here, and adding a constant fails compilation
     * until it is mapped.
     */
    fun getProvider(board: AdvisoryBoard?): CountryContentAdvisoryProvider {
        return board?.let { adv ->
            providerCache.getOrPut(adv) {
                when (adv) {
                    AdvisoryBoard.ES -> ESCountryContentAdvisoryProvider()
                    AdvisoryBoard.KMRB -> KOCountryContentAdvisoryProvider()
                    AdvisoryBoard.KFCB -> KenyaCountryContentAdvisoryProvider()
                    AdvisoryBoard.NICAM -> NLCountryContentAdvisoryProvider()
                    AdvisoryBoard.BRAZIL -> BRCountryContentAdvisoryProvider()
                    AdvisoryBoard.BBFC -> UKCountryContentAdvisoryProvider()
                    AdvisoryBoard.ZA -> ZACountryContentAdvisoryProvider()
                    AdvisoryBoard.PEGI -> PEGIContentAdvisoryProvider()
                    AdvisoryBoard.GRAC -> GRACContentAdvisoryProvider()
                    AdvisoryBoard.GRAC_18 -> GRACContentAdvisoryProvider()
                    AdvisoryBoard.GRAC_19 -> GRACContentAdvisoryProvider()
                    AdvisoryBoard.BR_PLAY -> BRPLAYContentAdvisoryProvider()
                    AdvisoryBoard.ESRB -> ESRBContentAdvisoryProvider()
                    AdvisoryBoard.IARC -> IARCContentAdvisoryProvider()
                    AdvisoryBoard.USK -> USKContentAdvisoryProvider()
                    AdvisoryBoard.ACB -> ACBContentAdvisoryProvider()
                    AdvisoryBoard.NZ -> NZCountryContentAdvisoryProvider()
                }
            }
        } ?: defaultProvider
    }

    /**
     * Upper-cases the id with Locale.US, so "pg" becomes "PG" whatever the device locale is.
     */
    fun getAdvisoryIconResource(context: Context, board: AdvisoryBoard, iconId: String) = getProvider(board).getAdvisoryIconResource(context, iconId.uppercase(Locale.US))

    /**
     * The board comes from ratingDetails, so a null advisoryBoard routes to the default provider.
     */
    fun getRatingIconResource(context: Context, ratingDetails: RatingDetails, small: Boolean = false) = getProvider(ratingDetails.advisoryBoard).getRatingIconResource(context, ratingDetails, small)
}
