package com.netflix.games.player.profiles

/** The id of a player, as the game knows it. */
@JvmInline
value class PlayerId(val value: String)
