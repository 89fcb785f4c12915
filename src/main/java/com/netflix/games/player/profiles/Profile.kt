package com.netflix.games.player.profiles

/** A player's public profile: the player id and the gamer handle. */
data class Profile(val playerId: String, val gamerHandle: String?)
