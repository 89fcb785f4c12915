/*
 * Decides what the player-access gate should do next during a logout check, based on the user
 * agent's current state. execute branches three ways. A logged-out user is sent into the SSO flow.
 * A logged-in or profile-required user first has any pending logout request consumed from the
 * token fetcher's handler. If no request is pending, the logged-in path goes through
 * handleLogoutError and the profile-required path goes through checkSharedLogout; both ask the
 * user agent whether a shared logout applies before choosing a PlayerAccessState.
 */
package app.playeraccess

import android.content.Context
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserProfileState
import com.netflix.mediaclient.ui.api.ProfileGateReason
import com.netflix.mediaclient.util.PreferenceReader
import com.netflix.nfgsdk.internal.GameAppContext
import app.auth.gate.EventContext
import app.auth.gate.GamingSessionTracker
import app.activity.AgentRegistry
import app.startup.PlatformSession
import kotlin.coroutines.suspendCoroutine

/**
 * userAgent and sessionStore come from PlatformSession. Each branch that needs the token fetcher
 * casts sessionStore to GamingSessionTracker, so a store of any other type fails with a
 * ClassCastException at that cast.
 */
class LogoutCoordinator(
    context: Context,
    gameAppContext: GameAppContext,
    platform: NetflixPlatform,
    agent: UserAgent,
    state: UserProfileState,
    context2: EventContext
) : PlatformSession(context, gameAppContext, platform, agent, state, context2) {

    override suspend fun execute(): PlayerAccessState {
        Log.a(LoginDefaults.decode(""), LoginDefaults.decode("") + userAgent.getUserState())

        // The matching branch's value is the return value. The LOGGED_IN and PROFILE_REQUIRED
        // branches can also return early from inside the pending-logout check.
        return when (userAgent.getUserState()) {
            UserAgent.UserState.LOGGED_OUT -> {
                Log.a(LoginDefaults.decode(""), LoginDefaults.decode(""))
                // For a logged-out user the result is whatever startSsoFlow produces, and the
                // pending-logout flag is not read.
                userAgent.startSsoFlow()
            }

            UserAgent.UserState.LOGGED_IN -> {
                // A stored logout request is consumed once and turns into an NGP access logout.
                val tokenFetcher = (sessionStore as GamingSessionTracker).tokenFetcher
                // A null token fetcher means there is no stored request to consume, so control
                // falls through to the no-request path below.
                if (tokenFetcher != null) {
                    val store = tokenFetcher.handler
                    if (store.logoutRequested) {
                        // The flag is cleared in memory and in preferences, with an immediate
                        // commit, before the logout is requested, so a later execute call does not
                        // find the same request and issue a second logout.
                        store.logoutRequested = false
                        PreferenceReader.putBoolean(store.context, LoginDefaults.decode(""), false)
                        PreferenceReader.commit(store.context)
                        Log.a(LoginDefaults.decode(""), LoginDefaults.decode(""))
                        userAgent.requestNgpAccessLogout(
                            UserAgent.LogoutReason.ACCESS_REVOKED,
                            null
                        )
                        // Returns LOGOUT_REQUESTED with the default agent directly, skipping the
                        // shared-logout check.
                        return PlayerAccessState(GateState.LOGOUT_REQUESTED, AgentRegistry.defaultAgent, LoginDefaults.decode(""))
                    }
                }
                Log.a(LoginDefaults.decode(""), LoginDefaults.decode(""))
                // With no pending request, a logged-in user ends in handleLogoutError, which may
                // still request a shared logout or else waits on an access-token fetch.
                handleLogoutError(LoginDefaults.decode(""))
            }

            UserAgent.UserState.PROFILE_REQUIRED -> {
                // A stored logout request is consumed once and turns into an NGP access logout.
                val tokenFetcher = (sessionStore as GamingSessionTracker).tokenFetcher
                if (tokenFetcher != null) {
                    val store = tokenFetcher.handler
                    if (store.logoutRequested) {
                        store.logoutRequested = false
                        PreferenceReader.putBoolean(store.context, LoginDefaults.decode(""), false)
                        PreferenceReader.commit(store.context)
                        Log.a(LoginDefaults.decode(""), LoginDefaults.decode(""))
                        userAgent.requestNgpAccessLogout(
                            UserAgent.LogoutReason.ACCESS_REVOKED,
                            null
                        )
                        return PlayerAccessState(GateState.LOGOUT_REQUESTED, AgentRegistry.defaultAgent, LoginDefaults.decode(""))
                    }
                }
                // Unlike the LOGGED_IN branch, no pending request here leads to checkSharedLogout,
                // which never fetches a token.
                checkSharedLogout()
            }
        }
    }

    /**
     * Asks the user agent whether a shared logout applies. True requests it and returns
     * LOGOUT_REQUESTED; false returns PROFILE_GATE with reason currentProfileIncomplete. For
     * example, a profile-required user with no pending request and a false check lands on the
     * profile gate.
     */
    suspend fun checkSharedLogout(): PlayerAccessState {
        val isShared = userAgent.performSharedLogoutCheck()
        Log.d(LoginDefaults.decode(""), LoginDefaults.decode("") + isShared)
        return if (isShared) {
            userAgent.requestSharedLogout()
            PlayerAccessState(GateState.LOGOUT_REQUESTED, AgentRegistry.defaultAgent, LoginDefaults.decode(""))
        } else {
            Log.d(LoginDefaults.decode(""), LoginDefaults.decode(""))
            PlayerAccessState(GateState.PROFILE_GATE, AgentRegistry.defaultAgent, gateReason = ProfileGateReason.currentProfileIncomplete)
        }
    }

    /**
     * Logs the reason, then runs the same shared-logout check as checkSharedLogout; it falls back
     * to fetching an access token only when that check is false.
     */
    suspend fun handleLogoutError(reason: String): PlayerAccessState {
        Log.e(LoginDefaults.decode(""), LoginDefaults.decode("") + reason)
        return if (userAgent.performSharedLogoutCheck()) {
            userAgent.requestSharedLogout()
            PlayerAccessState(GateState.LOGOUT_REQUESTED, AgentRegistry.defaultAgent, LoginDefaults.decode(""))

        } else {
            // The coroutine stays suspended until something resumes cont, which is handed to
            // fetchAccessToken inside AnyAction. The value it is resumed with becomes this
            // method's result.
            suspendCoroutine { cont ->
                (sessionStore as GamingSessionTracker).fetchAccessToken(AnyAction(this, reason, cont))
            }
        }
    }
}
