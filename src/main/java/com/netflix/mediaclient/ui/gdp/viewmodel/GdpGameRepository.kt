package com.netflix.mediaclient.ui.gdp.viewmodel

/** Loads what the game details page shows about a game. */
interface GdpGameRepository {
    suspend fun fetchGameDetailPage(gameId: Int, sharedMetadataUUID: String?): GameDetailPageData
}
