/*
 * Hands out a stored gamer profile id and access token as result objects, releasing each only when
 * a config flag on the ProfileAgent allows it. Both getters read the flags from configCache at
 * call time, so a config change takes effect on the next call without rebuilding the object. Every
 * path logs an analytics event carrying the session id that the EventContext holds at logging
 * time. The token getter brackets its work with a start and an end event that share one request
 * id.
 */
package app.profiles.language

import app.activity2.ActivityEventSource
import app.agent.ProfileAgent
import app.agent.UserSessionAgent
import app.auth.gate.EventContext
import app.auth.gate.GamingSessionTracker
import app.session.SessionHolder
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.event.discrete.game.mobile.GamerProfileIdAccess
import com.netflix.cl.model.event.discrete.game.mobile.LegacyNetflixAccessTokenGet
import com.netflix.cl.model.event.discrete.game.mobile.LegacyNetflixAccessTokenGetEnd
import com.netflix.cl.model.game.ErrorType
import com.netflix.games.NetflixResult
import com.netflix.games.player.profiles.LegacyProfileFields
import com.netflix.mediaclient.StatusCode
import java.util.UUID

/**
 * gamingAuth must be a UserSessionAgent or the casts in both getters throw. A null gamerProfileId
 * or gamerAccessToken is returned as an error result rather than thrown.
 */
class GamerProfileFields(
    @JvmField val gamerProfileId: String?,
    @JvmField val gamerAccessToken: String?,
    @JvmField val sessionManager: SessionHolder,
    eventContext: EventContext,
    @JvmField val gamingAuth: ProfileAgent,
    activityEventSource: ActivityEventSource
) : LegacyProfileFields {
    @JvmField
    val gamingSignals: EventContext = eventContext

    /**
     * The config flag is checked before the stored id, so a disabled feature reports -9 even when
     * an id is present. A flag that is false or null fails the != true test and counts as
     * disabled.
     */
    override fun getGamerProfileId(): NetflixResult<*> {
        if ((gamingAuth as UserSessionAgent).configCache.value.config.isLegacyGamerProfileIdSupported != true) {
            Logger.INSTANCE.logEvent(
                ErrorOccurred(
                    null,
                    ErrorType.identity,
                    ErrorDetails(StatusCode.l0.toString(), (-203).toString(), false, null, null),
                    (gamingSignals as EventContext).currentSessionId
                )
            )
            return NetflixResult.Companion.withError(-9, StringDecoder.decodeString(""))
        }
        if (this.gamerProfileId == null) {
            Logger.INSTANCE.logEvent(
                ErrorOccurred(
                    null,
                    ErrorType.identity,
                    ErrorDetails(StatusCode.I.toString(), (-83).toString(), false, null, null),
                    (gamingSignals as EventContext).currentSessionId
                )
            )
            return NetflixResult.Companion.withError(-1, StringDecoder.decodeString(""))
        }
        // The access event is logged only on success, after both checks pass.
        Logger.INSTANCE.logEvent(GamerProfileIdAccess(null, (gamingSignals as EventContext).currentSessionId))
        return NetflixResult.Companion.withData(this.gamerProfileId)
    }

    /**
     * The request id and start time are taken before the config check, so the elapsed time covers
     * the whole lookup. Unlike getGamerProfileId, no ErrorOccurred event is logged here; the error
     * goes into the end event instead.
     */
    override fun getGamerAccessToken(): NetflixResult<*> {
        val requestId = UUID.randomUUID().toString()
        val currentTimeMillis = System.currentTimeMillis()
        Logger.INSTANCE.logEvent(LegacyNetflixAccessTokenGet(requestId, (gamingSignals as EventContext).currentSessionId))
        val result: NetflixResult<*>
        if ((gamingAuth as UserSessionAgent).configCache.value.config.isLegacyGamerAccessTokenSupported != true) {
            result = NetflixResult.Companion.withError(-9, StringDecoder.decodeString(""))
            // Never runs while the guard keeps its initial value.
            if ((tokenGuard xor 0x1b1e) != 0) {
                var current = tokenGuard
                while (true) {
                    current = tokenGuard
                    when (current + 26) {
                        84 -> break
                        274 -> tokenGuard = current xor 0x139a
                        461 -> tokenGuard = current xor 0xc8c
                    }
                }
                tokenGuard = current * 34
            }
        } else {
            val token = this.gamerAccessToken
            // With the feature enabled, a missing token gives code -1, the same code
            // getGamerProfileId uses for a missing id.
            result = if (token == null) {
                NetflixResult.Companion.withError(-1, StringDecoder.decodeString(""))
            } else {
                NetflixResult.Companion.withData(token)
            }
        }
        // The session id is read again rather than reused from the start event, so the end event
        // carries the session current when the lookup finishes.
        val endSessionId = (gamingSignals as EventContext).currentSessionId
        val elapsed = System.currentTimeMillis() - currentTimeMillis
        // On success result.error is null, so both the message and the code fields are sent as
        // null.
        Logger.INSTANCE.logEvent(
            LegacyNetflixAccessTokenGetEnd(
                result.error?.message,
                true,
                1L,
                result.error?.code?.toString(),
                elapsed,
                requestId,
                endSessionId
            )
        )
        return result
    }

    companion object {
        @JvmField
        var tokenGuard = 6942
    }
}
