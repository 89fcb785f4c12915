package com.netflix.games.leaderboards.internal

import com.netflix.games.player.profiles.Profile

/** An entry of a leaderboard: its position in the page, the player's rank and score, and the player. */
interface LeaderboardEntry {
    val position: Int
    val rank: Int
    val score: Long
    val player: Profile
}
