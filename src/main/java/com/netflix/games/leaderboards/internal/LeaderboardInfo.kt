package com.netflix.games.leaderboards.internal

/** A leaderboard: its name, how many entries it has, and when its current and next periods start. */
interface LeaderboardInfo {
    val leaderboardName: String?
    val count: Int
    val nextStartDate: String?
    val startDate: String?
}
