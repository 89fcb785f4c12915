package com.netflix.games.progression.leaderboards

/** Which period of a leaderboard a call is about: the current one or the one before it. */
enum class LeaderboardOption {
    CURRENT,
    PREVIOUS,
}
