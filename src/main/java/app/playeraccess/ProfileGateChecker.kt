/*
 * Decides whether a player may enter, from the user agent's login state and a stored trusted-token
 * expiry. execute reads the state from UserAgentImpl; for PROFILE_REQUIRED or LOGGED_IN it takes
 * the token fetcher from the session tracker, reads the expiry preference and compares it with the
 * current time in seconds. A still-valid token yields PROFILE_GATE when no active profile is
 * ready, or GRANTED otherwise. Every other path yields LOGIN_REQUIRED, with NO_TRUSTED_TOKEN or
 * INVALID_USER_STATE as status.
 */
package app.playeraccess

import android.content.Context
import app.activity.AgentRegistry
import app.auth.gate.EventContext
import app.auth.gate.GamingSessionTracker
import app.startup.PlatformSession
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserAgentImpl
import com.netflix.mediaclient.service.user.UserProfileState
import com.netflix.mediaclient.util.PreferenceReader
import com.netflix.nfgsdk.internal.GameAppContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * The parameter named sessionStore feeds the base's userProfileState, while userState becomes the
 * base's sessionStore, which execute later casts to GamingSessionTracker.
 */
class ProfileGateChecker(
    context: Context,
    gameAppContext: GameAppContext,
    platform: NetflixPlatform,
    userAgent: UserAgent,
    sessionStore: UserProfileState,
    userState: EventContext
) : PlatformSession(
    context = context,
    gameAppContext = gameAppContext,
    platform = platform,
    userAgent = userAgent,
    userProfileState = sessionStore,
    sessionStore = userState
) {
   /**
    * The casts to UserAgentImpl and GamingSessionTracker throw if the injected objects are of
    * other types.
    */
   override suspend fun execute(): PlayerAccessState {
       val tag = LoginDefaults.decryptString("")
       val logLevel = LoginDefaults.decryptString("")
       Log.d(tag, StringBuilder(logLevel).append((userAgent as UserAgentImpl).userStateHolder.userState).toString())
       var trustedTokenExpiry: Long
       var tag_1: String
       var builder: StringBuilder
       when ((userAgent as UserAgentImpl).userStateHolder.userState) {
           UserAgent.UserState.PROFILE_REQUIRED, UserAgent.UserState.LOGGED_IN -> {
               // A null fetcher skips the token check and falls through to LOGIN_REQUIRED with
               // NO_TRUSTED_TOKEN.
               val tokenFetch = (sessionStore as GamingSessionTracker).tokenFetcher

               if (tokenFetch != null) {
                   // Stored expiry of the trusted token, in epoch seconds
                   trustedTokenExpiry = PreferenceReader.getLong(
                       tokenFetch.handler.sessionHandler.context,
                       LoginDefaults.decryptString(""),
                       -1L
                   )

                   // -1 is the default returned when no expiry is stored; this case only logs and
                   // then ends in LOGIN_REQUIRED.
                   if (trustedTokenExpiry == -1L) {
                       Log.d(LoginDefaults.decryptString(""), LoginDefaults.decryptString(""))
                   } else {
                       // Converts milliseconds to whole seconds by truncation, e.g. 1500999 ms
                       // becomes 1500 s, matching the stored expiry's unit.
                       val currentTime = System.currentTimeMillis().toDuration(
                           DurationUnit.MILLISECONDS
                       ).inWholeSeconds
                       // Strictly less-than, so an expiry equal to the current second already
                       // counts as expired; now 1000 and expiry 1000 gives false.
                       val isTrustedRefreshToken = currentTime < trustedTokenExpiry

                       tag_1 = LoginDefaults.decryptString("")
                       builder = StringBuilder(
                           tag_1
                       ).append(currentTime)
                           .append(LoginDefaults.decryptString(""))
                           .append(trustedTokenExpiry)
                           .append(LoginDefaults.decryptString(""))
                           .append(isTrustedRefreshToken)
                       Log.d(LoginDefaults.decryptString(""), builder.toString())

                       if (isTrustedRefreshToken) {
                           Log.a(LoginDefaults.decryptString(""), LoginDefaults.decryptString(""))
                           // Without an active profile the profile gate is shown
                           if (!(userAgent as UserAgentImpl).userStateHolder.isActiveProfileReady) {
                               // The gate reason is passed on from the state holder so the caller
                               // can show why the profile gate applies.
                               return PlayerAccessState(
                                   state = GateState.PROFILE_GATE,
                                   status = AgentRegistry.OK,
                                   gateReason = (userAgent as UserAgentImpl).userStateHolder.profileGateReason
                               )
                           }

                           return PlayerAccessState(
                               state = GateState.GRANTED,
                               status = AgentRegistry.OK,
                               playerId = LoginDefaults.decryptString("")
                           )
                       }
                   }
               }

               // Reached when there is no fetcher, no stored expiry, or an expired token.
               return PlayerAccessState(
                   state = GateState.LOGIN_REQUIRED,
                   status = AgentRegistry.NO_TRUSTED_TOKEN
               )
           }

           else -> {
               // Any user state other than the two above is logged and refused without looking at
               // tokens.
               Log.f(
                   LoginDefaults.decryptString(""),
                   LoginDefaults.decryptString("")
               )
               return PlayerAccessState(state = GateState.LOGIN_REQUIRED, status = AgentRegistry.INVALID_USER_STATE)
           }
       }
    }
}
