/*
 * Implements the leaderboard API by logging a start event for each request and then running the
 * request as a coroutine on a background scope. Every public fetch method takes the same path: it
 * picks the LeaderboardService kind, logs LeaderboardEventStarted with the current gaming session
 * id when a tracker exists, and launches a dedicated coroutine object that carries the arguments
 * and the callback. The companion's helpers give those coroutines shared status checks, error
 * logging and delivery of entries results that cancellation cannot interrupt. Until userAgent is
 * assigned, checkStatus reports the platform as not initialized.
 */
package app.leaderboard

import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.event.discrete.game.LeaderboardEventStarted
import com.netflix.cl.model.game.ErrorType
import com.netflix.cl.model.game.LeaderboardService
import com.netflix.games.leaderboards.internal.LeaderboardStatus
import com.netflix.games.leaderboards.internal.Leaderboards
import com.netflix.games.progression.leaderboards.FetchDirection
import com.netflix.games.progression.leaderboards.LeaderboardOption
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.util.StringUtils
import com.netflix.nfgsdk.internal.leaderboard.LeaderboardException
import app.auth.gate.GamingSessionTracker
import app.leaderboard.backend.DecodingWrapper
import app.leaderboard.backend.LeaderboardBackend
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

class LeaderboardsImpl(wrapper: DecodingWrapper, platform: NetflixPlatform) : Leaderboards {
    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * A CancellationException with one particular message is treated as expected and is not
         * logged; any other exception, including other cancellations, is wrapped in a
         * LeaderboardException, printed, and sent as an ErrorOccurred event with the status name
         * and value, the stack trace and the session id when one is available.
         */
        fun logError(i: LeaderboardsImpl, req: LeaderboardStatus, ld: String, e: Exception) {
            if (e !is CancellationException || e.message != GetLeaderboardInfoCoroutine.decode("")) {
                val error = LeaderboardException(ld, e)
                error.printStackTrace()
                Logger.logEvent(ErrorOccurred(
                    null,
                    ErrorType.leaderboardApi,
                    ErrorDetails(req.name, req.value.toString(), null, Log.getStackTraceString(error), null),
                    (i.backend as DecodingWrapper).sessionTracker?.let { (it as GamingSessionTracker).currentSessionId() }
                ))
            }
        }

        /**
         * The checks run in order: an empty id string gives ERROR_VALIDATION before the user agent
         * is examined, then a missing user agent, then a missing profile GUID. For example, a
         * non-empty id with a ready agent but no selected profile gives
         * ERROR_USER_PROFILE_NOT_SELECTED.
         */
        fun checkStatus(i: LeaderboardsImpl, leaderboardIds: String): LeaderboardStatus {
            return when {
                !StringUtils.isEmpty(leaderboardIds) -> {
                    // isInitialized is checked first because reading an unassigned lateinit
                    // property throws rather than returning null.
                    if (!i::userAgent.isInitialized || i.userAgent == null) {
                        LeaderboardStatus.ERROR_PLATFORM_NOT_INITIALIZED
                    } else if (i.userAgent.getCurrentProfileGuid() == null) {
                        LeaderboardStatus.ERROR_USER_PROFILE_NOT_SELECTED
                    } else {
                        LeaderboardStatus.OK
                    }
                }
                else -> {
                    LeaderboardStatus.ERROR_VALIDATION
                }
            }
        }

        // Delivers the entries result without being interrupted by cancellation
        suspend fun notifyEntriesCallback(i: LeaderboardsImpl, service: LeaderboardService, leaderboardId: String, callback: Leaderboards.LeaderboardEntriesCallback, status: LeaderboardStatus) {
            // Running under NonCancellable lets the callback coroutine finish even if the calling
            // coroutine has already been cancelled, so the caller still receives a result.
            withContext(NonCancellable, EntriesCallbackCoroutine(i, service, leaderboardId, status, callback, null))
        }
    }

    /**
     * Declared as the interface type but always set from a DecodingWrapper, which is why the casts
     * to DecodingWrapper in this class succeed.
     */
    val backend: LeaderboardBackend = wrapper
    /**
     * SupervisorJob stops one failing request from cancelling the other requests in this scope,
     * and Dispatchers.IO moves the work off the caller's thread.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    lateinit var userAgent: UserAgent

    init {
        // Registered during construction, so the listener is in place before any request can be
        // made through this instance.
        platform.registerListener(LeaderboardUserAgentCallback(this))
    }

    override fun getCurrentPlayerEntry(
        leaderboardId: String,
        leaderboardOption: LeaderboardOption,
        callback: Leaderboards.LeaderboardEntryCallback
    ) {
        val procEnum = LeaderboardService.fetchUser
        // The session id is null when the backend has no session tracker; when a tracker is
        // present, the cast assumes it is a GamingSessionTracker.
        Logger.logEvent(LeaderboardEventStarted(leaderboardId, procEnum, (backend as DecodingWrapper).sessionTracker?.let { (it as GamingSessionTracker).currentSessionId() }))
        // The method returns as soon as the coroutine is launched, and the result reaches the
        // caller only through the callback handed to that coroutine.
        scope.launch(block = GetCurrentPlayerEntryCoroutine(this, leaderboardId, procEnum, callback, leaderboardOption))
    }

    override fun getEntriesAroundCurrentPlayer(
        leaderboardId: String,
        count: Int,
        leaderboardOption: LeaderboardOption,
        callback: Leaderboards.LeaderboardEntriesCallback
    ) {
        val procEnum = LeaderboardService.fetchAroundUser
        Logger.logEvent(LeaderboardEventStarted(leaderboardId, procEnum, (backend as DecodingWrapper).sessionTracker?.let { (it as GamingSessionTracker).currentSessionId() }))

        // count is forwarded as given, with no range check at this level.
        scope.launch(block = GetEntriesAroundCurrentPlayerCoroutine(this, leaderboardId, procEnum, callback, leaderboardOption, count))
    }

    override fun getLeaderboardInfo(
        leaderboardId: String,
        leaderboardOption: LeaderboardOption,
        callback: Leaderboards.LeaderboardInfoCallback
    ) {
        val procEnum = LeaderboardService.fetchInfo
        Logger.logEvent(LeaderboardEventStarted(leaderboardId, procEnum, (backend as DecodingWrapper).sessionTracker?.let { (it as GamingSessionTracker).currentSessionId() }))
        // Unlike the entries requests, this one takes an info callback, so results are not routed
        // through notifyEntriesCallback's entries-callback type.
        scope.launch(block = GetLeaderboardInfoCoroutine(this, leaderboardId, procEnum, callback, leaderboardOption))
    }

    override fun getMoreEntries(
        leaderboardId: String,
        entryId: String,
        count: Int,
        direction: FetchDirection,
        leaderboardOption: LeaderboardOption,
        callback: Leaderboards.LeaderboardEntriesCallback
    ) {
        val procEnum = LeaderboardService.fetchMore
        Logger.logEvent(LeaderboardEventStarted(leaderboardId, procEnum, (backend as DecodingWrapper).sessionTracker?.let { (it as GamingSessionTracker).currentSessionId() }))

        // entryId, count and direction are passed to the coroutine unchanged and are not validated
        // here.
        scope.launch(block = GetMoreEntriesCoroutine(this, leaderboardId, procEnum, callback, leaderboardOption, entryId, count, direction))
    }

    override fun getTopEntries(leaderboardId: String, count: Int, leaderboardOption: LeaderboardOption, callback: Leaderboards.LeaderboardEntriesCallback) {
        val procEnum = LeaderboardService.fetchTop
        Logger.logEvent(LeaderboardEventStarted(leaderboardId, procEnum, (backend as DecodingWrapper).sessionTracker?.let { (it as GamingSessionTracker).currentSessionId() }))

        // Uses the same start-event-then-launch pattern as the other fetch methods, with fetchTop
        // as the service kind.
        scope.launch(block = GetTopEntriesCoroutine(this, leaderboardId, procEnum, callback, leaderboardOption, count))
    }
}
