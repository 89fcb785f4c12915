/*
 * Per-board lookup contract. Both calls may return null, which callers must handle.
 */
package com.netflix.mediaclient.ui.gdp.viewmodel.contentAdvisory

import android.content.Context

interface CountryContentAdvisoryProvider {
    fun getAdvisoryIconResource(context: Context, id: String): Int?
    fun getRatingIconResource(context: Context, ratingDetails: RatingDetails, small: Boolean = false): Int?
}
