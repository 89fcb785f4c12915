/*
 * Serves the game's leaderboard calls by forwarding each one to the Leaderboards backend with
 * LeaderboardOption.CURRENT, so the previous period is never asked for here. Each call logs first,
 * then turns the backend's answer into a NetflixResult inside the callback. An OK status builds
 * the public object, and any other status becomes an error that carries the status's number and
 * name. Failures are logged by logFailure before the game's callback sees them, on whichever
 * thread the backend calls back.
 */
package com.netflix.games.leaderboards.internal

import app.leaderboard.StringDecoder
import app.leaderboard2.LeaderboardResponse
import com.netflix.games.Callback
import com.netflix.games.NetflixResult
import com.netflix.games.progression.leaderboards.FetchDirection
import com.netflix.games.progression.leaderboards.LeaderboardOption
import com.netflix.games.progression.leaderboards.LeaderboardsApi
import com.netflix.games.util.Logger
import com.netflix.games.util.LoggingContext
import com.netflix.games.progression.leaderboards.LeaderboardEntry as PublicLeaderboardEntry
import com.netflix.games.progression.leaderboards.LeaderboardInfo as PublicLeaderboardInfo
import com.netflix.games.progression.leaderboards.LeaderboardPage as PublicLeaderboardPage

/**
 * The game's leaderboard calls: asks the [leaderboards] for the current period of the leaderboard
 * and hands the callback the public form of the answer, or the error of its status.
 */
internal class LeaderboardsClientImpl(
    private val leaderboards: Leaderboards,
    override val logger: Logger,
    override val tag: String = StringDecoder.decode(""),
) : LeaderboardsApi, LoggingContext {

    override fun getLeaderboardInfo(leaderboardName: String, callback: Callback<PublicLeaderboardInfo>) {
        logInfo(StringDecoder.decode("") + leaderboardName)
        // The public info takes only the name and the count, so the start dates of the backend's
        // info are dropped. A missing name falls back to the name the game asked for.
        leaderboards.getLeaderboardInfo(leaderboardName, LeaderboardOption.CURRENT) { result ->
            callback.onResult(
                result.status.toResult {
                    PublicLeaderboardInfo(result.info.leaderboardName ?: leaderboardName, result.info.count)
                }.logFailure()
            )
        }
    }

    override fun getCurrentPlayerEntry(leaderboardName: String, callback: Callback<PublicLeaderboardEntry>) {
        logInfo(StringDecoder.decode("") + leaderboardName)
        leaderboards.getCurrentPlayerEntry(leaderboardName, LeaderboardOption.CURRENT) { result ->
            callback.onResult(result.status.toResult { toPublicEntry(result.entry) }.logFailure())
        }
    }

    override fun getTopEntries(leaderboardName: String, maxEntries: Int, callback: Callback<PublicLeaderboardPage>) {
        logInfo(StringDecoder.decode("") + leaderboardName + StringDecoder.decode("") + maxEntries)
        leaderboards.getTopEntries(leaderboardName, maxEntries, LeaderboardOption.CURRENT) { result ->
            callback.onResult(toPageResult(result))
        }
    }

    override fun getEntriesAroundCurrentPlayer(
        leaderboardName: String,
        maxEntries: Int,
        callback: Callback<PublicLeaderboardPage>
    ) {
        logInfo(StringDecoder.decode("") + leaderboardName + StringDecoder.decode("") + maxEntries)
        leaderboards.getEntriesAroundCurrentPlayer(leaderboardName, maxEntries, LeaderboardOption.CURRENT) { result ->
            callback.onResult(toPageResult(result))
        }
    }

    override fun getMoreEntries(
        leaderboardName: String,
        cursor: String,
        maxEntries: Int,
        direction: FetchDirection,
        callback: Callback<PublicLeaderboardPage>
    ) {
        // Unlike the other two paging calls, this log line carries the cursor and the direction
        // but not maxEntries.
        logInfo(StringDecoder.decode("") + leaderboardName + StringDecoder.decode("") + cursor + StringDecoder.decode("") + direction)
        leaderboards.getMoreEntries(leaderboardName, cursor, maxEntries, direction, LeaderboardOption.CURRENT) { result ->
            callback.onResult(toPageResult(result))
        }
    }

    /**
     * A null page with an OK status gives an empty page with no cursors. A cursor is handed on
     * only when the page says more lies in that direction. For a page where hasMoreBeforeStart is
     * false and hasMoreAfterEnd is true, the second argument is null and the third is endCursor.
     */
    private fun toPageResult(result: LeaderboardResponse): NetflixResult<PublicLeaderboardPage> =
        result.status.toResult {
            val page = result.page
            PublicLeaderboardPage(
                page?.leaderboardEntries?.map { toPublicEntry(it) } ?: emptyList(),
                if (page != null && page.hasMoreBeforeStart()) page.startCursor else null,
                if (page != null && page.hasMoreAfterEnd()) page.endCursor else null
            )
        }.logFailure()

    private fun toPublicEntry(entry: LeaderboardEntry): PublicLeaderboardEntry =
        PublicLeaderboardEntry(entry.position, entry.rank, entry.score, entry.player)

    /**
     * The data lambda runs only for OK, so a failed call never reads its result's data. For
     * example, ERROR_NETWORK becomes withError(-7, "ERROR_NETWORK").
     */
    private fun <T> LeaderboardStatus.toResult(data: () -> T): NetflixResult<T> =
        if (this == LeaderboardStatus.OK) NetflixResult.withData(data()) else NetflixResult.withError(value, name)
}
