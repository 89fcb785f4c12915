package com.netflix.games.leaderboards.internal

/** How a leaderboard call ended, with the error code that the public result carries. */
enum class LeaderboardStatus(val value: Int) {
    OK(0),
    ERROR_UNKNOWN(-1),
    ERROR_PLATFORM_NOT_INITIALIZED(-2),
    ERROR_USER_PROFILE_NOT_SELECTED(-3),
    ERROR_NETWORK(-7),
    ERROR_VALIDATION(-9),
}
