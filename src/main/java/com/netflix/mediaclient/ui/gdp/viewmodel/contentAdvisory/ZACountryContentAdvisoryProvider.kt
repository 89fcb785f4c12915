/*
 * Maps a South African rating level to its drawable, returns null for unknown levels, and never
 * supplies advisory icons. The companion init sets the shared decode seed, puts flowState at 2434,
 * and then decodes the level constants. Only the 16 branch reads flowState, and it returns the 16
 * icon straight away while flowState still holds that starting value.
 */
package com.netflix.mediaclient.ui.gdp.viewmodel.contentAdvisory

import android.content.Context
import com.netflix.nfgsdk.R

class ZACountryContentAdvisoryProvider : CountryContentAdvisoryProvider {
    val board = AdvisoryBoard.ZA

    /**
     * Always null, because this provider has no advisory icons.
     */
    override fun getAdvisoryIconResource(context: Context, id: String): Int? = null

    override fun getRatingIconResource(
        context: Context,
        ratingDetails: RatingDetails,
        small: Boolean
    ): Int? {
        // The level is matched by exact equality, top to bottom, so the first constant equal to it
        // decides the icon.
        val iconResource = when (ratingDetails.ratingLevel) {
            za18Value -> R.drawable.za_ratings_18
            za16Value -> {
                // Flow guard: only entered once flowState has left its initial value 0x982
                if ((flowState xor 0x982) != 0) {
                    var current = flowState
                    while (true) {
                        current = flowState
                        val next = current + 130
                        if (next != 93) {
                            if (next == 214) {
                                while (true) {
                                    flowState = flowState + current + current + current
                                }
                            }
                            if (next == 313) {
                                break
                            }
                            if (next != 406) {
                                continue
                            }
                        } else {
                            flowState = (current shr 123 shr 77) * 79
                        }
                        flowState = (flowState shr 17) xor 0x11ad xor 0x1248
                        break
                    }
                    while (true) {
                        flowState = (flowState + current) shr 92
                    }
                }
                R.drawable.za_ratings_16
            }
            za13Value -> R.drawable.za_ratings_13
            za1012pgValue -> R.drawable.za_ratings_1012pg
            zaPgValue -> R.drawable.za_ratings_pg
            zaAValue -> R.drawable.za_ratings_a
            else -> -1
        }

        // The -1 from the else branch fails takeIf, so an unmatched level yields null.
        return iconResource.takeIf { it > 0 }
    }

    companion object {
        private lateinit var za18Value: String
        private lateinit var za16Value: String
        private lateinit var za13Value: String
        private lateinit var za1012pgValue: String
        private lateinit var zaPgValue: String
        private lateinit var zaAValue: String
        private lateinit var ratingDetailsParamName: String
        private lateinit var contextParamName: String
        private lateinit var idParamName: String

        /**
         * This field is public and mutable. If anything stores a value other than 2434 here, the
         * za16 branch enters the block above instead of returning directly.
         */
        @JvmField
        var flowState: Int = 0

        init {
            PEGIContentAdvisoryProvider.decodeSeed = 9592
            // Assigned before initConstants runs and before any instance exists, so the guard in
            // the za16 branch starts out skipped.
            flowState = 2434
            initConstants(false)
        }

        @JvmStatic
        fun initConstants(reload: Boolean) {
            if (reload) {
                initConstants(false)
            }
            idParamName = PEGIContentAdvisoryProvider.decodeString("")
            za1012pgValue = PEGIContentAdvisoryProvider.decodeString("")
            zaPgValue = PEGIContentAdvisoryProvider.decodeString("")
            za13Value = PEGIContentAdvisoryProvider.decodeString("")
            za16Value = PEGIContentAdvisoryProvider.decodeString("")
            za18Value = PEGIContentAdvisoryProvider.decodeString("")
            zaAValue = PEGIContentAdvisoryProvider.decodeString("")
            contextParamName = PEGIContentAdvisoryProvider.decodeString("")
            ratingDetailsParamName = PEGIContentAdvisoryProvider.decodeString("")
        }
    }
}
