package com.netflix.games.progression.leaderboards

/** Which way to page from a cursor: to the entries before it or after it. */
enum class FetchDirection {
    BEFORE,
    AFTER,
}
