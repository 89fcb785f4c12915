/*
 * Holds the fetch path that the entries requests share. fetchEntries checks the leaderboard's
 * status, runs the query and turns the response into a page with toPage and toRow, then hands off
 * to EntriesCallbackCoroutine. failureStatus maps exceptions to statuses for the entry, info and
 * entries requests alike.
 */
package app.leaderboard

import app.leaderboard.graphql.LeaderboardEntriesQuery
import app.leaderboard.graphql.LeaderboardEntryFields
import app.leaderboard2.LeaderboardPageData
import app.leaderboard2.LeaderboardRow
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.cl.model.game.LeaderboardService
import com.netflix.games.leaderboards.internal.LeaderboardStatus
import com.netflix.games.leaderboards.internal.Leaderboards
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/** The status that a failed leaderboard request ends with. */
internal fun failureStatus(e: Exception): LeaderboardStatus =
    if (e is ApolloNetworkException) LeaderboardStatus.ERROR_NETWORK else LeaderboardStatus.ERROR_UNKNOWN

/**
 * Copies an entry's position, rank, score, player id and gamer handle into a row, in that order.
 * The handle may be null.
 */
internal fun toRow(entry: LeaderboardEntryFields): LeaderboardRow =
    LeaderboardRow(entry.position, entry.rank, entry.score, entry.player.playerId, entry.player.gamerHandle)

/**
 * Keeps the node order of the response. A response with no nodes still yields a page with an empty
 * row list plus its cursors and flags.
 */
internal fun toPage(entries: LeaderboardEntriesQuery.Entries): LeaderboardPageData =
    LeaderboardPageData(
        entries.pageInfo.startCursor,
        entries.pageInfo.endCursor,
        entries.pageInfo.hasNextPage,
        entries.pageInfo.hasPreviousPage,
        entries.nodes.map { toRow(it) }
    )

/**
 * Runs the entries [query] for the current profile and hands the page to the [callback]; a
 * leaderboard that the service does not know fails the validation.
 */
internal suspend fun fetchEntries(
    leaderboards: LeaderboardsImpl,
    leaderboardId: String,
    service: LeaderboardService,
    callback: Leaderboards.LeaderboardEntriesCallback,
    query: LeaderboardEntriesQuery
) {
    // Any status other than OK is reported through notifyEntriesCallback without running the
    // query.
    val status = LeaderboardsImpl.checkStatus(leaderboards, leaderboardId)
    if (status != LeaderboardStatus.OK) {
        LeaderboardsImpl.notifyEntriesCallback(leaderboards, service, leaderboardId, callback, status)
        return
    }
    val page = try {
        val userAgent = leaderboards.userAgent
        val response = userAgent.graphQLRepository.query(query, userAgent.currentProfileGuid)
        // A null leaderboard or null entries gives a null page rather than an exception.
        response.dataAssertNoErrors.leaderboard?.entries?.let { toPage(it) }
    } catch (e: Exception) {
        // Network failures report ERROR_NETWORK and all others ERROR_UNKNOWN. The failure is
        // logged before the callback is notified.
        val errorStatus = failureStatus(e)
        LeaderboardsImpl.logError(leaderboards, errorStatus, leaderboardId, e)
        LeaderboardsImpl.notifyEntriesCallback(leaderboards, service, leaderboardId, callback, errorStatus)
        return
    }
    // For example, if the service returns a leaderboard whose entries are null, page is null and
    // the callback gets ERROR_VALIDATION with a null page.
    val pageStatus = if (page != null) LeaderboardStatus.OK else LeaderboardStatus.ERROR_VALIDATION
    // EntriesCallbackCoroutine serves as the withContext block. NonCancellable lets its logging
    // and main-thread callback happen even if this coroutine was cancelled.
    withContext(NonCancellable, EntriesCallbackCoroutine(leaderboards, service, leaderboardId, pageStatus, callback, page))
}
