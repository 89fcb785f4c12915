/*
 * Connects the identity screens to the platform's agents. Each suspend call registers a ready
 * listener for the user agent, does its work in a new IO coroutine once the agent is ready, and
 * then resumes the waiting caller with either the result or an ERROR-status result.
 * Suggested-handle, set-handle and tooltip work also go through an auto-handle manager, which
 * findAutoHandleAgent fetches from the platform agent registry. Profile listing uses the game user
 * manager and answers through a callback instead of suspending, and it stores the current profile
 * in currentProfile along the way.
 */
package com.netflix.mediaclient.ui.identity

import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.GameUserManager
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.nfgsdk.internal.playeridentity.network.CheckHandleAvailabilityRequest
import com.netflix.nfgsdk.internal.playeridentity.network.SetHandleRequest
import com.netflix.nfgsdk.internal.storage.NgpStoreApi
import app.accounts.HandleAvailabilityChecker
import app.accounts.IdentityStatusResult
import platform.IdentityAgent
import app.session.AutoHandleManager
import app.session.HandleStatus
import app.session.SuggestedHandleStatus
import app.activity.AgentRegistry
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
* This class handles all the data calls and uses Coroutine Scope for Async call.
 */
class IdentityRepositoryImpl : IdentityRepository {

    companion object {
        const val TAG = ""
    }

    // A new handler is built on every access; it only logs the failure, which the call has already answered with an error.
    private val exceptionHandler: CoroutineExceptionHandler
        get() = CoroutineExceptionHandler { coroutineContext, throwable ->
            Log.error(IdentityViewModel.decodeString(""), IdentityViewModel.decodeString(""), throwable)
        }

    /**
     * Within this class, only getProfilesList writes this field, once the game user manager is
     * ready; it stays null until then.
     */
    var currentProfile: UserProfile? = null

    /**
     * Suspends the caller until the user agent listener answers. The check itself runs in a
     * separate IO scope, so the caller's coroutine resumes only when that inner coroutine or
     * onFailed calls resume.
     */
    override suspend fun checkHandleAvailability(handle: String): CheckHandleAvailabilityRequest.Result {
        return suspendCoroutine { continuation ->
            NetflixPlatformProvider.registerAgentReadyListener(
                UserAgent::class.java,
                object : AgentReadyListener<UserAgent> {

                    override fun onReady(agent: UserAgent) {
                        val checker = HandleAvailabilityChecker(agent, handle)
                        CoroutineScope(Dispatchers.IO).launch(exceptionHandler) {
                            val result = try {
                                checker.checkAvailability()
                            } catch (e: Exception) {
                                // Resuming before the rethrow gives the caller an ERROR result
                                // with a null second field. The rethrow then ends the coroutine,
                                // so the success resume further down never runs for a failed
                                // check.
                                continuation.resume(CheckHandleAvailabilityRequest.Result(HandleStatus.ERROR, null))
                                throw e
                            }
                            Log.debug(
                                IdentityViewModel.decodeString(""),
                                IdentityViewModel.decodeString("") + handle + IdentityViewModel.decodeString("") + result
                            )
                            continuation.resume(result)
                        }
                    }

                    // If the user agent cannot be obtained, the caller still resumes, with the
                    // same ERROR result that a thrown check produces.
                    override fun onFailed() {
                        Log.warn(IdentityViewModel.decodeString(""), IdentityViewModel.decodeString(""))
                        val result = CheckHandleAvailabilityRequest.Result(HandleStatus.ERROR, null)
                        continuation.resume(result)
                    }

                }
            )
        }
    }

    /**
     * Here the ready user agent only serves as a gate. The fetch itself goes through the
     * auto-handle manager, not through the agent passed to onReady.
     */
    override suspend fun fetchSuggestedHandle(): IdentityStatusResult {

        return suspendCoroutine { continuation ->
            NetflixPlatformProvider.registerAgentReadyListener(
                UserAgent::class.java,
                object : AgentReadyListener<UserAgent> {

                    override fun onReady(agent: UserAgent) {
                        CoroutineScope(Dispatchers.IO).launch(exceptionHandler) {
                            val suggestedHandle =
                                findAutoHandleAgent()?.let { AutoHandleManager -> AutoHandleManager.fetchSuggestedHandle() }
                            // suggestedHandle is null when no auto-handle manager is found, and
                            // the caller then gets SuggestedHandleStatus.ERROR instead of a result
                            // from the manager.
                            if (suggestedHandle == null)
                            {
                                continuation.resume(IdentityStatusResult(SuggestedHandleStatus.ERROR))
                            } else {
                                continuation.resume(suggestedHandle)
                            }
                        }

                    }

                    override fun onFailed() {
                        Log.warn(IdentityViewModel.decodeString(""), IdentityViewModel.decodeString(""))
                        val result = IdentityStatusResult(SuggestedHandleStatus.ERROR)
                        continuation.resume(result)

                    }

                }
            )
        }
    }

    /**
     * Not suspending: the result is delivered by calling the callback from inside onReady or
     * onFailed, so the caller must not expect it to have run when this method returns.
     */
    override fun getProfilesList(callback: (Status, List<UserProfile>, UserProfile?) -> Unit){
        NetflixPlatformProvider.registerAgentReadyListener(
            GameUserManager::class.java,
            object : AgentReadyListener<GameUserManager> {

                override fun onReady(agent: GameUserManager) {
                    val userManager = agent
                    // allProfiles may be null. That case is still reported as OK, with an empty
                    // list, so callers cannot tell a missing list apart from a profile-less
                    // account.
                    var profilesList = userManager.allProfiles?.toList()
                    // currentProfile is stored before the callback runs, so code called from the
                    // callback already sees the updated field.
                    currentProfile = userManager.currentProfile
                    profilesList?.let {
                        callback(AgentRegistry.OK, it, userManager.currentProfile)
                    } ?: callback(AgentRegistry.OK, emptyList(), currentProfile)

                }

                override fun onFailed() {
                    Log.warn(IdentityViewModel.decodeString(""), IdentityViewModel.decodeString(""))
                    // An agent that is not ready reports AGENT_NOT_READY with no profiles and no
                    // current profile, and currentProfile keeps whatever value it had before.
                    callback(AgentRegistry.AGENT_NOT_READY, emptyList(), null)
                }

            }
        )
    }

    /**
     * Same suspend-and-resume shape as checkHandleAvailability, but the request goes straight to
     * the user agent. The result has three fields, all but the status null on error.
     */
    override suspend fun setHandle(handle: String): SetHandleRequest.Result {
        return suspendCoroutine { continuation ->
            NetflixPlatformProvider.registerAgentReadyListener(
                UserAgent::class.java,
                object : AgentReadyListener<UserAgent> {

                    override fun onReady(agent: UserAgent) {
                        CoroutineScope(Dispatchers.IO).launch(exceptionHandler) {
                            val result = try {
                                agent.setHandle(handle)
                            } catch (e: Exception) {
                                continuation.resume(SetHandleRequest.Result(HandleStatus.ERROR, null, null))
                                throw e
                            }
                            Log.debug(
                                IdentityViewModel.decodeString(""),
                                IdentityViewModel.decodeString("") + handle + IdentityViewModel.decodeString("") + result
                            )
                            // The auto-handle manager is looked up only after the set succeeds. If
                            // none is found, the notification is skipped and the caller still
                            // receives the result.
                            val autoHandleManager = findAutoHandleAgent()

                            autoHandleManager?.let {
                                it.onSetHandleResult(result)
                            }

                            // The caller resumes only after the manager has been handed the
                            // result, so its follow-up calls run after onSetHandleResult has
                            // returned.
                            continuation.resume(result)
                        }
                    }

                    override fun onFailed() {
                        Log.warn(IdentityViewModel.decodeString(""), IdentityViewModel.decodeString(""))
                        val result = SetHandleRequest.Result(HandleStatus.ERROR, null, null)
                        continuation.resume(result)
                    }

                }
            )
        }
    }

    /**
     * Mirrors fetchSuggestedHandle, except that the manager is asked for its prefetched
     * suggestion. A missing manager again maps to SuggestedHandleStatus.ERROR.
     */
    override suspend fun usePrefetchedSuggestedHandle(): IdentityStatusResult {

        return suspendCoroutine { continuation ->
            NetflixPlatformProvider.registerAgentReadyListener(
                UserAgent::class.java,
                object : AgentReadyListener<UserAgent> {

                    override fun onReady(agent: UserAgent) {
                        CoroutineScope(Dispatchers.IO).launch(exceptionHandler) {
                            val suggestedHandle =
                                findAutoHandleAgent()?.let { AutoHandleManager -> AutoHandleManager.usePrefetchedSuggestedHandle() }
                            if(suggestedHandle == null) {
                                continuation.resume(IdentityStatusResult(SuggestedHandleStatus.ERROR))
                            } else{
                                continuation.resume(suggestedHandle)
                            }

                        }

                    }

                    override fun onFailed() {
                        Log.warn(IdentityViewModel.decodeString(""), IdentityViewModel.decodeString(""))
                        val result = IdentityStatusResult(SuggestedHandleStatus.ERROR)
                        continuation.resume(result)

                    }

                }
            )
        }
    }

    /**
     * Synchronous; it does not wait for any agent to be ready. Example: with no manager it returns
     * false; with a manager but no flag entry matching the current profile GUID it returns true;
     * with a matching entry it returns the opposite of autoHandleToolTipShown.
     */
    override fun shouldShowSuggestHandleTooltip(): Boolean {
        val autoHandleManager = findAutoHandleAgent()
        var flags: NgpStoreApi.ProfileFeatureFlags? = null

        autoHandleManager?.let { manager ->
            manager.loadFeatureFlags()
            // The feature flags are loaded before profileFlags is searched. Entries are matched on
            // the user agent's current profile GUID, and the first match is used.
            flags = manager.profileFlags.find { it.profileGuid == manager.userAgent.currentProfileGuid }
        }

         if (autoHandleManager != null && ((flags == null) || !(flags!!.autoHandleToolTipShown))) {

            return true
        }

        return false
    }

    /**
     * Fire-and-forget: nothing is returned. Once the user agent is ready, the shown state is
     * recorded through the manager; if the agent fails, or no manager is found, only a warning or
     * nothing happens.
     */
    override fun suggestHandleTooltipShown() {
        NetflixPlatformProvider.registerAgentReadyListener(
            UserAgent::class.java,
            object : AgentReadyListener<UserAgent> {

                override fun onReady(agent: UserAgent) {

                    findAutoHandleAgent()?.let { AutoHandleManager ->  AutoHandleManager.suggestHandleTooltipShown()}

                }

                override fun onFailed() {
                    Log.warn(IdentityViewModel.decodeString(""), IdentityViewModel.decodeString(""))

                }

            }
        )

    }

    /**
     * Reads the registry's agents map by key and casts the entry to IdentityAgent. A null
     * platform, registry, map or entry gives null, which every caller above treats as having no
     * manager.
     */
    private fun findAutoHandleAgent(): AutoHandleManager? {
        val agent = NetflixPlatformProvider.netflixPlatform?.agentRegistry
            ?.agents?.get(IdentityViewModel.decodeString(""))
        return (agent as IdentityAgent?)?.autoHandleManager
    }
}
