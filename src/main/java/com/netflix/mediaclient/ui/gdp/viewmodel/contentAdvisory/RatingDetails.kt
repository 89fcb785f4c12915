package com.netflix.mediaclient.ui.gdp.viewmodel.contentAdvisory

/** A game's rating by its [advisoryBoard]: the level, value and id of the rating, and its descriptions. */
interface RatingDetails {
    val advisoryBoard: AdvisoryBoard?
    val ratingLevel: String?
    val ratingValue: String?
    val ratingId: String?
    val ratingDescription: String?
    val ratingShortDescription: String?
}
