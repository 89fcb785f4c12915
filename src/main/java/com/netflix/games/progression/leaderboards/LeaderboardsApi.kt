package com.netflix.games.progression.leaderboards

import com.netflix.games.Callback

/**
 * The game's leaderboard calls. Each hands its result to the callback on the main thread; a page's
 * cursors page on with [getMoreEntries].
 */
interface LeaderboardsApi {
    fun getLeaderboardInfo(leaderboardName: String, callback: Callback<LeaderboardInfo>)

    fun getCurrentPlayerEntry(leaderboardName: String, callback: Callback<LeaderboardEntry>)

    fun getTopEntries(leaderboardName: String, maxEntries: Int, callback: Callback<LeaderboardPage>)

    fun getEntriesAroundCurrentPlayer(leaderboardName: String, maxEntries: Int, callback: Callback<LeaderboardPage>)

    fun getMoreEntries(
        leaderboardName: String,
        cursor: String,
        maxEntries: Int,
        direction: FetchDirection,
        callback: Callback<LeaderboardPage>
    )
}
