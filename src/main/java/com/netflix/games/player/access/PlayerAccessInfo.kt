package com.netflix.games.player.access

/** The player that has access to the game: the current profile's player id. */
data class PlayerAccessInfo(val playerId: String)
