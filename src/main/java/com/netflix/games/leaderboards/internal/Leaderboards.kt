/*
 * Declares the leaderboard backend that LeaderboardsClientImpl forwards to, with one callback type
 * for each shape of result. A single entry and the leaderboard info come back paired with a
 * LeaderboardStatus. The three paging calls hand over a LeaderboardResponse, and the client reads
 * its status and its page.
 */
package com.netflix.games.leaderboards.internal

import app.leaderboard2.LeaderboardResponse
import com.netflix.games.progression.leaderboards.FetchDirection
import com.netflix.games.progression.leaderboards.LeaderboardOption

/** The leaderboard calls; each hands its result and status to its callback on the main thread. */
interface Leaderboards {
    fun getCurrentPlayerEntry(
        leaderboardId: String,
        leaderboardOption: LeaderboardOption,
        callback: LeaderboardEntryCallback
    )

    fun getEntriesAroundCurrentPlayer(
        leaderboardId: String,
        count: Int,
        leaderboardOption: LeaderboardOption,
        callback: LeaderboardEntriesCallback
    )

    fun getLeaderboardInfo(
        leaderboardId: String,
        leaderboardOption: LeaderboardOption,
        callback: LeaderboardInfoCallback
    )

    /**
     * entryId takes a cursor from an earlier page; LeaderboardsClientImpl passes the game's cursor
     * straight into it.
     */
    fun getMoreEntries(
        leaderboardId: String,
        entryId: String,
        count: Int,
        direction: FetchDirection,
        leaderboardOption: LeaderboardOption,
        callback: LeaderboardEntriesCallback
    )

    fun getTopEntries(
        leaderboardId: String,
        count: Int,
        leaderboardOption: LeaderboardOption,
        callback: LeaderboardEntriesCallback
    )

    fun interface LeaderboardEntryCallback {
        fun onResult(result: LeaderboardEntryResult)
    }

    fun interface LeaderboardInfoCallback {
        fun onResult(result: LeaderboardInfoResult)
    }

    fun interface LeaderboardEntriesCallback {
        fun onResult(result: LeaderboardResponse)
    }

    /**
     * The entry is present whatever the status is, but LeaderboardsClientImpl reads it only when
     * the status is OK.
     */
    class LeaderboardEntryResult(val entry: LeaderboardEntry, val status: LeaderboardStatus)

    class LeaderboardInfoResult(val info: LeaderboardInfo, val status: LeaderboardStatus)
}
