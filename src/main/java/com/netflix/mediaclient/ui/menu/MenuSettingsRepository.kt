/*
 * Menu-facing access to profiles, logout, app versions, an auto-login token and the device ESN.
 * Each agent-backed method registers an AgentReadyListener with NetflixPlatformProvider and
 * answers through the caller's callback. The answer comes from the agent in onReady, or as a
 * FAILURE or ERROR result in onFailed. The only shared state is the profile cached by
 * getProfilesList, which clear() drops. createAutoLoginToken wraps the same listener pattern in a
 * suspending call and fetches on an IO coroutine.
 */
package com.netflix.mediaclient.ui.menu

import android.content.Context
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.deviceauth.DeviceAuthAgent
import com.netflix.mediaclient.service.user.GameUserManager
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.util.DeviceInfo
import app.activity.AgentRegistry
import app.auth.token.AuthTokenResult
import app.auth.token.TokenFetcher
import app.auth.status.AuthStatus
import logging.LogTagProvider
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Repository giving the menu access to profile, account and device data through the platform agents.
 */
class MenuSettingsRepository : MenuRepository {
    /**
     * Last current profile seen by getProfilesList; selectProfile does not update it, and clear()
     * resets it to null.
     */
    private var currentProfile: UserProfile? = null

    companion object : LogTagProvider(FetchMoreGamesBySectionParams.decode("")) {
        const val TAG = ""
    }

    override fun clear() {
        currentProfile = null
    }

    override fun getGameAppBuildVersion(context: Context): String {
        return DeviceInfo.getAppBuildVersion(context)
    }

    override fun getGameAppVersion(context: Context): String {
        // A null version from DeviceInfo falls back to a fixed decoded string, so callers never
        // receive null.
        return DeviceInfo.getAppVersion(context) ?: FetchMoreGamesBySectionParams.decode("")
    }

    override fun getNgpUserVersion(): String {
        return FetchMoreGamesBySectionParams.decode("")
    }

    override fun logout(onResponse: (Status, String?) -> Unit) {
        // The callback can fire later, whenever the agent becomes ready, so callers must not
        // expect a synchronous answer.
        NetflixPlatformProvider.registerAgentReadyListener(GameUserManager::class.java, object : AgentReadyListener<GameUserManager> {
            override fun onReady(agent: GameUserManager) {
                val userManager = agent
                userManager.logout(object : GameUserManager.CallbackAdapter() {
                    override fun onLogoutComplete(status: Status, str: String?) {
                        // The adapter's own handling runs first, then the status and message are
                        // forwarded unchanged.
                        super.onLogoutComplete(status, str)
                        onResponse(status, str)
                    }
                })
            }

            override fun onFailed() {
                Log.error(FetchMoreGamesBySectionParams.decode(""), FetchMoreGamesBySectionParams.decode(""))
                onResponse(AgentRegistry.FAILURE, null)
            }
        })
    }

    override fun refreshProfiles(onResponse: (Status) -> Unit) {
        NetflixPlatformProvider.registerAgentReadyListener(GameUserManager::class.java, object : AgentReadyListener<GameUserManager> {
            override fun onReady(agent: GameUserManager) {
                val userManager = agent
                userManager.refreshProfiles(object : GameUserManager.CallbackAdapter() {
                    override fun onRefreshProfilesComplete(status: Status) {
                        super.onRefreshProfilesComplete(status)
                        onResponse(status)
                    }
                })
            }

            override fun onFailed() {
                Log.error(FetchMoreGamesBySectionParams.decode(""), FetchMoreGamesBySectionParams.decode(""))
                onResponse(AgentRegistry.FAILURE)
            }
        })
    }

    override fun getProfilesList(onResponse: (Status, List<UserProfile>, UserProfile?) -> Unit) {
        NetflixPlatformProvider.registerAgentReadyListener(GameUserManager::class.java, object : AgentReadyListener<GameUserManager> {
            override fun onReady(agent: GameUserManager) {
                val userManager = agent
                // The list is copied with toList(), so later changes inside the agent do not alter
                // what the caller holds.
                val allProfiles = userManager.allProfiles?.toList()
                currentProfile = userManager.currentProfile
                // A null profile list still reports OK. For example, with allProfiles null and a
                // current profile P, the callback gets (OK, emptyList(), P).
                if (allProfiles != null) {
                    onResponse(AgentRegistry.OK, allProfiles, userManager.currentProfile)
                } else {
                    onResponse(AgentRegistry.OK, emptyList(), currentProfile)
                }
            }

            override fun onFailed() {
                Log.error(FetchMoreGamesBySectionParams.decode(""), FetchMoreGamesBySectionParams.decode(""))
                // On agent failure the caller gets FAILURE with an empty list and no profile,
                // never null for the list.
                onResponse(AgentRegistry.FAILURE, emptyList(), null)
            }
        })
    }

    override fun selectProfile(
        profileGuid: String?,
        pin: String,
        onResponse: (Status, UserProfile?) -> Unit
    ) {
        NetflixPlatformProvider.registerAgentReadyListener(GameUserManager::class.java, object : AgentReadyListener<GameUserManager> {
            override fun onReady(agent: GameUserManager) {
                val userManager = agent
                userManager.selectProfile(profileGuid, pin, object : GameUserManager.CallbackAdapter() {
                    override fun onProfileChangeComplete(status: Status, str: String?, str2: String?, str3: String?) {
                        super.onProfileChangeComplete(status, str, str2, str3)
                        // The profile is read from the manager only after the change completes, so
                        // the caller sees the state after the switch; this holds for any status.
                        onResponse(status, userManager.currentProfile)
                    }
                })
            }

            override fun onFailed() {
                Log.error(FetchMoreGamesBySectionParams.decode(""), FetchMoreGamesBySectionParams.decode(""))
                onResponse(AgentRegistry.FAILURE, null)
            }
        })
    }

    /**
     * This handler only logs. It receives the exception that the token coroutine rethrows after it
     * has already resumed the caller with ERROR.
     */
    private fun getExceptionHandler(): CoroutineExceptionHandler {
        return object : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {
            override fun handleException(coroutineContext: CoroutineContext, th: Throwable) {
                Log.errorFormat(FetchMoreGamesBySectionParams.decode(""), FetchMoreGamesBySectionParams.decode(""), th)
            }
        }
    }

    override suspend fun createAutoLoginToken(): AuthTokenResult {
        // The continuation must be resumed exactly once. Each path below, whether agent failure,
        // fetch exception or success, resumes it a single time.
        return suspendCoroutine<AuthTokenResult> { continuation ->
            NetflixPlatformProvider.registerAgentReadyListener(UserAgent::class.java, object : AgentReadyListener<UserAgent> {
                override fun onReady(agent: UserAgent) {
                    val userAgent = agent
                    val tokenFetcher = TokenFetcher(userAgent)
                    // A new unscoped IO coroutine is started for each call, so the fetch is not
                    // cancelled if the suspended caller is cancelled.
                    CoroutineScope(Dispatchers.IO).launch(getExceptionHandler()) {
                        val result = try {
                            tokenFetcher.fetchToken()
                        } catch (e: Exception) {
                            // The caller is resumed with ERROR before the rethrow. Without this
                            // the suspended caller would never resume, because the throw skips the
                            // success resume below.
                            continuation.resume(AuthTokenResult(AuthStatus.ERROR, null))
                            // The rethrow sends the exception to the logging handler. Control
                            // never reaches the second resume, so the continuation is not resumed
                            // twice.
                            throw e
                        }
                        Log.debug(
                            FetchMoreGamesBySectionParams.decode(""),
                            FetchMoreGamesBySectionParams.decode("") + result
                        )
                        continuation.resume(result)
                    }
                }

                override fun onFailed() {
                    // Unlike the other failure paths, this one logs under the companion's logTag.
                    Log.error(logTag, FetchMoreGamesBySectionParams.decode(""))
                    continuation.resume(AuthTokenResult(AuthStatus.ERROR, null))
                }
            })
        }
    }

    override fun getEsn(onResponse: (String) -> Unit) {
        NetflixPlatformProvider.registerAgentReadyListener(DeviceAuthAgent::class.java, object : AgentReadyListener<DeviceAuthAgent> {
            override fun onReady(agent: DeviceAuthAgent) {
                // The ESN passed back is the descriptor of the agent's device identity.
                onResponse(agent.getDeviceIdentity().descriptor)
            }

            override fun onFailed() {
                // Without the agent, answer with an empty ESN
                Log.error(FetchMoreGamesBySectionParams.decode(""), FetchMoreGamesBySectionParams.decode(""))
                onResponse("")
            }
        })
    }

}
