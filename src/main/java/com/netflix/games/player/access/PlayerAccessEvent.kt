package com.netflix.games.player.access

/** A change of the player that has access: the one now ([current]) and the one before ([previous]). */
data class PlayerAccessEvent(val current: PlayerAccessInfo?, val previous: PlayerAccessInfo?)
