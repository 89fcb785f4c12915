package com.netflix.games.discovery.models

import app.data.NavigationActionData

/** A game tile of the discovery menu: the game, how to open it, and its tracking data. */
data class GraphQLGame(
    val gameId: Int,
    val unifiedEntityId: String,
    val trackingInfo: GameTrackingInfo,
    val navigationAction: NavigationActionData?,
    val deeplinks: GameDeeplinks?,
)
