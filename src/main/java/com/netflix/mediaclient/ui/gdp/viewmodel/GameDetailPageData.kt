package com.netflix.mediaclient.ui.gdp.viewmodel

import com.netflix.mediaclient.ui.gdp.viewmodel.contentAdvisory.ContentAdvisory

/**
 * Data shown on the game detail page.
 *
 * @property portraitBillboardImageUrl Portrait billboard image.
 * @property landscapeBillboardImageUrl Landscape billboard image.
 * @property appIconImageUrl The app icon image of the game.
 * @property gameName The game title.
 * @property synopsis The game description.
 * @property supplementalMessage A supplemental message to include alongside the synopsis.
 * @property mediaList Media entries of the game.
 * @property relatedGames Similar games.
 * @property advisory Content advisory of the game.
 * @property certificationDescription Label relating to the game's certification.
 * @property moreGameDetails Further details about the game.
 * @property packageName The application's package name.
 * @property orientation Game orientation.
 * @property sharedUuid Shared uuid of the game.
 * @property sharedMetadataUUID Optional shared metadata uuid.
 */
data class GameDetailPageData(
    val portraitBillboardImageUrl: String,
    val landscapeBillboardImageUrl: String,
    val appIconImageUrl: String,
    val gameName: String,
    val synopsis: String,
    val supplementalMessage: String,
    val mediaList: List<String>,
    val relatedGames: List<SimilarGame>,
    val advisory: ContentAdvisory,
    val certificationDescription: String?,
    val moreGameDetails: MoreGameDetailsData,
    val packageName: String,
    val orientation: GameOrientation,
    val sharedUuid: String,
    val sharedMetadataUUID: String?,
)
