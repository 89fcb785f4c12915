/*
 * Wraps one token fetch in play-session logging. It logs a start event under a fresh request id
 * and fetches through TokenFetcher. It then logs either an end or an error event with the elapsed
 * time and returns the code or an error result. The shared request id ties the start event to its
 * end or error.
 */
package app.playeraccess

import android.os.SystemClock
import app.auth.status.AuthStatus
import app.auth.token.TokenFetcher
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.GetPlayerAuthCode
import com.netflix.cl.model.event.discrete.game.GetPlayerAuthCodeEnd
import com.netflix.cl.model.event.discrete.game.GetPlayerAuthCodeError
import com.netflix.cl.model.game.ErrorType
import com.netflix.games.NetflixResult
import com.netflix.mediaclient.service.user.UserAgent
import java.util.UUID
import security.tracking.EventLogger

/**
 * Gets the current player's auth code from the server, logging the request, its end or its error
 * under the game-play session [sessionId].
 */
class SessionFetch(
    private val playThroughApi: EventLogger,
    private val sessionId: String?,
) {

    suspend fun fetch(userAgent: UserAgent): NetflixResult<String> {
        val requestId = UUID.randomUUID().toString()
        // elapsedRealtime is monotonic, so wall-clock changes do not skew the elapsed time.
        val start = SystemClock.elapsedRealtime()
        playThroughApi.logEvent(GetPlayerAuthCode(requestId, sessionId))
        val result = TokenFetcher(userAgent).fetchToken()
        val elapsed = SystemClock.elapsedRealtime() - start
        val code = result.token
        // Success needs both AUTHENTICATED and a non-null token; an authenticated result without a
        // token falls through to the error path as an auth error.
        if (result.status == AuthStatus.AUTHENTICATED && code != null) {
            playThroughApi.logEvent(GetPlayerAuthCodeEnd(requestId, true, elapsed, result.status.name, 0L, null, sessionId))
            return NetflixResult.withData(code)
        }
        val errorType = if (result.status == AuthStatus.NETWORK_ERROR) ErrorType.network else ErrorType.auth
        playThroughApi.logEvent(
            GetPlayerAuthCodeError(
                0L,
                elapsed,
                requestId,
                errorType,
                ErrorDetails(result.status.name, null, false, null, null),
                sessionId,
            ),
        )
        // NETWORK_ERROR maps to code -7, matching ErrorType.network above. Every other failing
        // status gives -1, and the status name becomes the message.
        val errorCode = if (result.status == AuthStatus.NETWORK_ERROR) -7 else -1
        return NetflixResult.withError(errorCode, result.status.name)
    }
}
