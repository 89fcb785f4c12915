/*
 * Wraps the GameUserManager agent, which NetflixPlatformProvider hands out asynchronously, behind
 * callback-style AuthRepository calls. Each request method registers a fresh AgentReadyListener.
 * When the agent is ready, that listener makes the matching GameUserManager call and passes the
 * resulting Status and data to the caller's lambda. When the agent fails, the caller gets
 * CommonStatus.FAILURE with an empty or null payload. Login state is exposed separately as a cold
 * callbackFlow, created lazily once per repository, whose collectors each attach and later detach
 * their own login listener.
 */
package com.netflix.mediaclient.ui.auth

import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.GameUserManager
import com.netflix.mediaclient.service.user.LoginParams
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.nfgsdk.internal.graphql.data.NgpLoginConfigurationQuery
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import app.activity.AgentRegistry as CommonStatus

/**
 * Repository which talks to the SDK to determine current auth state and make login / profile selection requests.
 */
class SdkAuthRepository : AuthRepository {

    companion object {
        const val TAG = ""

        /**
         * Every collector runs this block anew, so two collectors register two agent listeners and
         * two callbacks on the manager. The flow emits the success flag of each login completion
         * and false after a successful logout. It has no initial value, so nothing arrives until
         * the first such event.
         */
        private fun createLoggedInFlow() : Flow<Boolean> {
            return callbackFlow {
                // Set only in onReady, so it stays null if the agent fails or is not ready before
                // collection ends, and then awaitClose has nothing to remove.
                var currentUserManager: GameUserManager? = null

                val loginListener = object : GameUserManager.CallbackAdapter() {
                    override fun onLoginComplete(status: Status, profileId: String?, name: String?) {
                        super.onLoginComplete(status, profileId, name)
                        // trySend never suspends the SDK callback; if the channel is closed or its
                        // buffer is full, the value is dropped.
                        trySend(status.isSuccess)
                    }

                    override fun onLogoutComplete(status: Status, message: String?) {
                        super.onLogoutComplete(status, message)
                        // A failed logout leaves the session as it was, so only success emits
                        // false.
                        if (status.isSuccess) {
                            trySend(false)
                        }
                    }
                }

                val agentReadyListener = object : AgentReadyListener<GameUserManager> {
                    override fun onReady(agent: GameUserManager) {
                        val userManager = agent
                        currentUserManager = userManager
                        // The listener is attached only once the agent is ready, so login events
                        // that happen earlier are not seen by this collector.
                        userManager.addCallback(loginListener)
                    }

                    override fun onFailed() {
                        Log.debug(RecaptchaManager.decodeString(""), RecaptchaManager.decodeString(""))
                    }
                }

                NetflixPlatformProvider.registerAgentReadyListener(
                    GameUserManager::class.java,
                    agentReadyListener
                )

                // Suspends until the collector cancels or the channel closes, keeping the listener
                // attached until then, and afterwards detaches it so the manager keeps no
                // reference to the closed channel.
                awaitClose {
                    Log.debug(RecaptchaManager.decodeString(""), RecaptchaManager.decodeString("") + (currentUserManager != null))
                    val fnlUserManager = currentUserManager
                    fnlUserManager?.removeCallback(loginListener)
                }
            }
        }
    }

    /**
     * Created once per repository instance; because the flow is cold, sharing this object shares
     * no listener or state between collectors.
     */
    private val loggedInFlow: Flow<Boolean> by lazy {
        createLoggedInFlow()
    }

    override fun loggedInsStatusFlow(): Flow<Boolean> = loggedInFlow

    /**
     * Each call registers its own one-shot listener; on success the status and data from
     * getLoginConfig pass through unchanged.
     */
    override fun fetchLoginConfig(
        onResponse: (Status, NgpLoginConfigurationQuery.Data?) -> Unit
    ) {
        NetflixPlatformProvider.registerAgentReadyListener(
            GameUserManager::class.java, object : AgentReadyListener<GameUserManager> {
                override fun onReady(agent: GameUserManager) {
                    val userManager = agent

                    userManager.getLoginConfig(object : GameUserManager.CallbackAdapter() {
                        override fun onLoginConfigResponse(
                            status: Status,
                            response: NgpLoginConfigurationQuery.Data?
                        ) {
                            super.onLoginConfigResponse(status, response)
                            onResponse(status, response)
                        }
                    })
                }

                override fun onFailed() {
                    Log.debug(RecaptchaManager.decodeString(""), RecaptchaManager.decodeString(""))
                    // On agent failure the caller receives FAILURE with null data.
                    onResponse(CommonStatus.FAILURE, null)
                }
            }
        )
    }

    /**
     * Reads the profiles the manager currently holds without a network refresh; refreshProfiles
     * must run first if fresh data is needed.
     */
    override fun getProfilesList(
        onResponse: (Status, List<UserProfile>) -> Unit
    ) {
        NetflixPlatformProvider.registerAgentReadyListener(
            GameUserManager::class.java, object : AgentReadyListener<GameUserManager> {
                override fun onReady(agent: GameUserManager) {
                    // A null allProfiles becomes an empty array, so the caller always gets a
                    // non-null list, for example null turns into OK with [].
                    val userProfiles = agent.allProfiles ?: arrayOf()
                    onResponse(CommonStatus.OK, userProfiles.toList())
                }

                override fun onFailed() {
                    Log.debug(RecaptchaManager.decodeString(""), RecaptchaManager.decodeString(""))
                    // Agent failure sends the same empty list as an account with zero profiles, so
                    // only the status tells the two apart.
                    onResponse(CommonStatus.FAILURE, emptyList<UserProfile>())
                }
            }
        )
    }

    override fun login(
        loginParams: LoginParams,
        handleLoginResponse: (Status) -> Unit
    ) {
        val loginCallback = object : AgentReadyListener<GameUserManager> {
            override fun onReady(agent: GameUserManager) {
                // The profileId and name from the completion are discarded; only the Status
                // reaches handleLoginResponse.
                agent.login(loginParams, object : GameUserManager.CallbackAdapter() {
                    override fun onLoginComplete(
                        status: Status,
                        profileId: String?,
                        name: String?
                    ) {
                        handleLoginResponse(status)
                    }
                })
            }

            override fun onFailed() {
                Log.debug(RecaptchaManager.decodeString(""), RecaptchaManager.decodeString(""))
                handleLoginResponse(CommonStatus.FAILURE)
            }
        }

        NetflixPlatformProvider.registerAgentReadyListener(
            GameUserManager::class.java, loginCallback
        )
    }

    override fun refreshProfiles(onResponse: (Status) -> Unit) {
        val profilesCallback = object : AgentReadyListener<GameUserManager> {
            override fun onReady(agent: GameUserManager) {
                // Reports only a status, and callers read the updated profiles afterwards through
                // getProfilesList.
                agent.refreshProfiles(object : GameUserManager.CallbackAdapter() {
                    override fun onRefreshProfilesComplete(status: Status) {
                        super.onRefreshProfilesComplete(status)
                        onResponse(status)
                    }
                })
            }

            override fun onFailed() {
                Log.debug(RecaptchaManager.decodeString(""), RecaptchaManager.decodeString(""))
                onResponse(CommonStatus.FAILURE)
            }
        }

        NetflixPlatformProvider.registerAgentReadyListener(
            GameUserManager::class.java, profilesCallback
        )
    }

    override fun selectProfile(
        profileGuid: String?,
        pin: String,
        onResponse: (Status, UserProfile?) -> Unit
    ) {
        val selectProfileCallback = object : AgentReadyListener<GameUserManager> {
            override fun onReady(agent: GameUserManager) {
                val gameUserManager = agent
                gameUserManager.selectProfile(profileGuid, pin,
                    object : GameUserManager.CallbackAdapter() {
                        override fun onProfileChangeComplete(
                            status: Status,
                            userId: String?,
                            name: String?,
                            localizedMessage: String?
                        ) {
                            super.onProfileChangeComplete(status, userId, name, localizedMessage)
                            // The profile is read from the manager at completion time rather than
                            // built from userId, and it is passed along whatever the status is.
                            onResponse(status, gameUserManager.currentProfile)
                        }
                    }
                )
            }

            override fun onFailed() {
                Log.debug(RecaptchaManager.decodeString(""), RecaptchaManager.decodeString(""))
                // Agent failure yields FAILURE with a null profile.
                onResponse(CommonStatus.FAILURE, null)
            }
        }

        NetflixPlatformProvider.registerAgentReadyListener(
            GameUserManager::class.java, selectProfileCallback
        )
    }
}
