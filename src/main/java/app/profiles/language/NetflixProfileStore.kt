/*
 * Serves the current user profile as a result object and passes preferred-language changes to the
 * user agent. Each profile read logs a start event and an end event that share a random request ID
 * and the session ID. The end event also carries the elapsed time and the outcome. A read fails
 * with code -2 while the platform is not ready, and with code -3 when there is no profile or a
 * profile gate or menu should be shown. Otherwise the profile's fields and this store's
 * collaborators are packed into the returned data.
 */
package app.profiles.language

import com.netflix.cl.model.event.discrete.game.mobile.CurrentProfileGet
import com.netflix.cl.model.event.discrete.game.mobile.CurrentProfileGetEnd
import com.netflix.games.NetflixResult
import com.netflix.games.player.profiles.ProfileStore
import com.netflix.games.util.Logger
import com.netflix.games.util.LoggingContext
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.service.user.UserAgent
import app.activity2.Clock
import app.agent.ProfileAgent
import app.auth.gate.GamingSessionTracker
import app.session.SessionHolder
import security.tracking.EventLogger
import logging.LoggerFactory
import java.util.UUID
import com.netflix.cl.Logger as ClLogger

internal class NetflixProfileStore(
    private val platform: NetflixPlatform,
    private val userAgent: UserAgent,
    private val sessionTracker: GamingSessionTracker,
    private val profileAgent: ProfileAgent,
    eventLogger: EventLogger,
    logger: LoggerFactory,
    additionalGuids: String,
) : ProfileStore, LoggingContext {
    override val logger: Logger = logger
    /**
     * One reporter is built per store, and it is handed to every profile returned, so all of those
     * results share it.
     */
    private val profileEventReporter = SessionHolder(eventLogger)
    /**
     * Recomputed on every read rather than stored once.
     */
    override val tag: String
        get() = ProfileStringDecoder.decode("")

    override fun getCurrentProfile(): NetflixResult<*> {
        // The profile and session ID are read once, before the checks, so the data and both events
        // use the same values.
        val userProfile = userAgent.currentProfile
        val sessionId = sessionTracker.getCurrentSessionId()
        val startTime = System.currentTimeMillis()
        val operationId = UUID.randomUUID().toString()
        ClLogger.INSTANCE.logEvent(CurrentProfileGet(operationId, sessionId))
        val result =
            if (!platform.isReady()) {
                logDebug(ProfileStringDecoder.decode(""))
                NetflixResult.withError(
                    -2,
                    ProfileStringDecoder.decode(""),
                )
            } else if (userProfile == null || userAgent.shouldShowProfileGateOrMenu()) {
                logDebug(ProfileStringDecoder.decode(""))
                NetflixResult.withError(
                    -3,
                    ProfileStringDecoder.decode(""),
                )
            } else {
                NetflixResult.withData(
                    LegacyCurrentProfile(
                        guid = userProfile.ucid,
                        displayName = userProfile.fullHandle,
                        avatarUrl = userProfile.avatarUrl,
                        gamerProfileFields =
                            GamerProfileFields(
                                gamerProfileId = userProfile.gamerProfileId,
                                gamerAccessToken = userProfile.gamerAccessToken,
                                sessionManager = profileEventReporter,
                                eventContext = sessionTracker,
                                gamingAuth = profileAgent,
                                activityEventSource = Clock,
                            ),
                    ),
                )
            }
        // Holds elapsed milliseconds rather than a clock time: a start at 1000 and a read at 1045
        // give 45.
        val currentTime = System.currentTimeMillis() - startTime
        // Success is judged by whether data is present, so the error fields are null on success;
        // the data source is always sent as 1.
        ClLogger.INSTANCE.logEvent(
            CurrentProfileGetEnd(
                errorMessage = result.error?.message,
                isSuccess = result.data != null,
                dataSource = 1,
                errorCode = result.error?.code?.toString(),
                timeElapsed = currentTime,
                currentProfileGetRequestID = operationId,
                sessionId = sessionId,
            )
        )
        return result
    }

    /**
     * Delegates directly to the user agent, and no event is logged for this call.
     */
    override fun setPreferredLanguage(language: String) {
        userAgent.setPreferredLanguage(language)
    }

    companion object
}
