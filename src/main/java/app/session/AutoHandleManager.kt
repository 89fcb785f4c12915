package app.session

import app.session.SuggestedHandleStatus as AchievementStatus2
import android.content.Context
import app.accounts.IdentityStatusResult
import app.accounts.ProfileFetcher
import app.auth.gate.EventContext
import app.auth.gate.GamingSessionTracker
import app.storage.FeatureFlagsReadCallback
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.mobile.FetchPlayerAutoGenHandlesEnd
import com.netflix.cl.model.event.discrete.game.mobile.FetchPlayerAutoGenHandlesError
import com.netflix.cl.model.event.discrete.game.mobile.SavePlayerHandleEnd
import com.netflix.cl.model.event.discrete.game.mobile.SavePlayerHandleError
import com.netflix.cl.model.event.discrete.game.mobile.ServePlayerAutoGenHandle
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.util.PreferenceReader as CacheStore
import com.netflix.mediaclient.util.JsonUtil
import com.netflix.nfgsdk.internal.playeridentity.AutoHandleAgent
import com.netflix.nfgsdk.internal.playeridentity.network.SetHandleRequest
import com.netflix.nfgsdk.internal.storage.NgpStoreApi
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import java.util.UUID

/**
 * Manages auto-generated player handles (auto-handles).
 *
 * [AutoHandleManager] coordinates:
 * - Fetching suggested handles.
 * - Serving prefetched handles kept in the cache.
 * - Keeping the per-profile feature flags used for the handle tooltip.
 * - Reporting analytics for fetch, serve and save operations.
 *
 * @param context Android [Context] used for the handle cache and the feature-flags store.
 */
class AutoHandleManager(
    val context: Context
) : AutoHandleAgent {

    var agentListener: AwaitContinuation? = null
    lateinit var userAgent: UserAgent
    lateinit var profile: EventContext
    lateinit var handleStore: SuggestedHandleStore
    var profileFlags: MutableList<NgpStoreApi.ProfileFeatureFlags> = ArrayList()
    val mutex = Mutex()

    /**
     * Logs the outcome of a suggested-handle fetch.
     *
     * On success the returned handle is logged and, unless [isPrefetch] is set, served
     * right away via [serveHandle]. On failure an error event is logged.
     */
    fun logFetchResult(result: IdentityStatusResult, isPrefetch: Boolean, requestId: String) {
        if (result.status == AchievementStatus2.SUCCESS) {
            if (result.handle != null) {
                Logger.logEvent(
                    FetchPlayerAutoGenHandlesEnd(
                        arrayOf(result.handle),
                        isPrefetch,
                        null,
                        false,
                        0L,
                        null,
                        null,
                        requestId,
                        (profile as GamingSessionTracker).currentSessionId,
                    )
                )
            }
            if (!isPrefetch) {
                result.handle?.let { serveHandle(it) }
            }
        } else {
            Logger.logEvent(
                FetchPlayerAutoGenHandlesError(
                    0L,
                    null,
                    requestId,
                    ErrorType.identity,
                    ErrorDetails(
                        result.errorDescription,
                        result.status.name,
                        false,
                        FeatureFlagsHandler.decode(""),
                        arrayOf<String>(),
                    ),
                    (profile as GamingSessionTracker).currentSessionId,
                )
            )
        }
    }

    /**
     * Returns a prefetched handle if one is available, otherwise fetches a new one.
     *
     * Checks each cache key in order. If a cached handle is found it is removed from
     * the cache, served and returned immediately. Otherwise a new handle is fetched.
     *
     * @return The [IdentityStatusResult] containing the handle if successful.
     */
    override suspend fun usePrefetchedSuggestedHandle(): IdentityStatusResult {
        var cachedHandle: String? = null
        for (key in listOf(FeatureFlagsHandler.decode(""), FeatureFlagsHandler.decode(""))) {
            val s = CacheStore.getString(context, key, null)
            if (s != null) {
                CacheStore.putString(context, key, null)
                cachedHandle = s
                break
            }
        }

        return if (cachedHandle != null) {
            serveHandle(cachedHandle)
            IdentityStatusResult(
                AchievementStatus2.SUCCESS,
                cachedHandle,
                0,
            )
        } else {
            suspendCoroutine { continuation ->
                Log.d(FeatureFlagsHandler.decode(""), FeatureFlagsHandler.decode(""))
                val requestId = UUID.randomUUID().toString()
                val profileFetcher = ProfileFetcher(userAgent, false, requestId)
                CoroutineScope(Dispatchers.IO).launch(
                    LoggingExceptionHandler(CoroutineExceptionHandler.Key),
                    block = { FetchResultTask(profileFetcher, this@AutoHandleManager, requestId, continuation).fetchResult() }
                )
            }
        }
    }

    /**
     * Fetches a suggested handle on demand.
     *
     * Runs the [ProfileFetcher] request on an IO coroutine and resumes with its result.
     *
     * @return The [IdentityStatusResult] of the fetch.
     */
    override suspend fun fetchSuggestedHandle(): IdentityStatusResult =
        suspendCoroutine { continuation ->
            Log.d(FeatureFlagsHandler.decode(""), FeatureFlagsHandler.decode(""))
            val requestId = UUID.randomUUID().toString()
            val profileFetcher = ProfileFetcher(userAgent, false, requestId)
            CoroutineScope(Dispatchers.IO).launch(
                LoggingExceptionHandler(CoroutineExceptionHandler.Key),
                block = { FetchResultTask(profileFetcher, this@AutoHandleManager, requestId, continuation).fetchResult() }
            )
        }

    /**
     * Records that the suggested-handle tooltip was shown for the current profile.
     *
     * Marks the tooltip as shown in the profile's feature flags and writes all flags
     * to the [NgpStoreApi] feature-flags store, if the store is available.
     */
    override fun suggestHandleTooltipShown() {
        Log.d(
            FeatureFlagsHandler.decode(""),
            FeatureFlagsHandler.decode(""),
        )
        val agent = userAgent
        // Obfuscation guard: flowState starts at 1180, so this only runs if it was changed elsewhere.
        if (flowState <= 1179) {
            while (true) {
                val current = flowState
                when (current + 26) {
                    392 -> {
                        flowState = ((current + current) xor 0x1159) * 55
                        break
                    }
                    301 -> while (true) flowState = ((flowState shr 79) * 31) xor 0xc9c
                    124 -> while (true) flowState = (flowState + current) * 114
                    43 -> while (true) flowState = (flowState + current) shr 110
                }
            }
        }
        val profileGuid = agent.getCurrentProfileGuid()
        profileGuid?.let {
            markToolTipShown(
                it,
                true,
            )
            val ngpStore = NetflixPlatformProvider.netflixPlatform?.agentRegistry?.storeApi

            ngpStore?.let { store ->
                Log.d(
                    FeatureFlagsHandler.decode(""),
                    FeatureFlagsHandler.decode("") + profileFlags,
                )
                val blob = NgpStoreApi.FeatureFlagsBlob()
                blob.creationTimeInMs = System.currentTimeMillis()
                blob.flags = profileFlags
                blob.writer = context.packageName
                store.writeFeatureFlagsStore(blob)
            }
        }
    }

    /** Returns how many of the prefetched-handle cache keys hold a value. */
    fun countPrefetchedHandles(): Int =
        listOf(FeatureFlagsHandler.decode(""), FeatureFlagsHandler.decode("")).count {
            CacheStore.getString(context, it, null) != null
        }

    /** Stores [handle] under the first empty prefetched-handle cache key, or logs if none is empty. */
    fun storePrefetchedHandle(handle: String) {
        for (key in listOf(FeatureFlagsHandler.decode(""), FeatureFlagsHandler.decode(""))) {
            if (CacheStore.getString(context, key, null) == null) {
                CacheStore.putString(context, key, handle)
                return
            }
        }
        Log.d(FeatureFlagsHandler.decode(""), FeatureFlagsHandler.decode(""))
    }

    /**
     * Starts a handle request unless every profile is known not to need one.
     *
     * A profile needs a handle when it is not a kids profile, has no full handle and its
     * [com.netflix.mediaclient.servicemgr.interface_.user.HandleConfiguration] requires one.
     * If the profile list is unavailable the request is started anyway.
     *
     * @param reason Passed on to the handle request.
     */
    suspend fun requestHandleIfRequired(agent: UserAgent, reason: String) {
        val allProfiles = agent.allProfiles
        if (allProfiles != null) {
            val requiresHandle = allProfiles.any { profile ->
                !profile.isKidsProfile &&
                        profile.fullHandle == null &&
                        profile.handleConfiguration?.isHandleRequired == true
            }
            if (!requiresHandle) {
                Log.d(FeatureFlagsHandler.decode(""), FeatureFlagsHandler.decode(""))
                return
            }
        }

        CoroutineScope(Dispatchers.IO).launch(
            LoggingExceptionHandler(CoroutineExceptionHandler.Key),
            block = { ProfileSyncTask(this@AutoHandleManager, agent, reason).syncProfiles() }
        )
    }

    /**
     * Initializes the manager with the given user agent and session tracker.
     *
     * Creates the feature-flags entry for the current profile, restores the handle store
     * from the cache, requests a handle if the user is logged in, registers an
     * [AwaitContinuation] listener on the [UserAgent] if none is registered yet, and
     * finally loads the persisted feature flags.
     *
     * @param agent The [UserAgent] managing authentication state.
     * @param tracker The session tracker used for analytics attribution.
     */
    suspend fun initialize(
        agent: UserAgent,
        tracker: GamingSessionTracker
    ) {
        userAgent = agent
        profile = tracker

        // Make sure the current profile has a feature-flags entry
        agent.getCurrentProfileGuid()?.let {
            markToolTipShown(
                it,
                false,
            )
        }

        handleStore = SuggestedHandleStore(context, tracker)
        if (agent.isUserLoggedIn) {
            requestHandleIfRequired(agent, FeatureFlagsHandler.decode(""))
        }
        if (agentListener == null) {
            Log.d(FeatureFlagsHandler.decode(""), "${FeatureFlagsHandler.decode("")}${agent.isUserLoggedIn}")
            val listener = AwaitContinuation(this@AutoHandleManager, agent)
            agent.addListener(listener)
            agentListener = listener
        } else {
            Log.d(FeatureFlagsHandler.decode(""), FeatureFlagsHandler.decode(""))
        }

        loadFeatureFlags()
    }

    /**
     * Serves a handle: stores it in the handle store and the cache, then logs a
     * [ServePlayerAutoGenHandle] event.
     *
     * A blank handle is not stored, but the event is still logged.
     *
     * @param handleString The handle string to serve.
     */
    fun serveHandle(handleString: String) {
        val store = handleStore
        if (!handleString.isBlank()) {
            store.handles.add(handleString)
            val cacheData = JsonUtil.gson.toJson(store.handles)
            CacheStore.putString(store.context, FeatureFlagsHandler.decode(""), cacheData)
            Log.d(
                FeatureFlagsHandler.decode(""),
                FeatureFlagsHandler.decode("") + cacheData,
            )
        }
        Logger.logEvent(
            ServePlayerAutoGenHandle(handleString, (profile as GamingSessionTracker).currentSessionId)
        )
    }

    /**
     * Handles the result of saving the player's handle.
     *
     * Logs a [SavePlayerHandleEnd] analytics event on success and clears the in-memory
     * handle store and its cache entry. Logs a [SavePlayerHandleError] on failure.
     *
     * @param result The [SetHandleRequest.Result] of the save operation.
     */
    override fun onSetHandleResult(result: SetHandleRequest.Result) {
        when (result.status) {
            HandleStatus.SUCCESS -> {
                val handle = result.handle?.value ?: FeatureFlagsHandler.decode("")
                val handles = handleStore.handles.toTypedArray()
                val event = SavePlayerHandleEnd(
                    handle,
                    handles,
                    null,
                    false,
                    0L,
                    null,
                    null,
                    null,
                    (profile as GamingSessionTracker).currentSessionId,
                )
                Logger.logEvent(
                    event
                )
                val store = handleStore
                store.handles.clear()
                CacheStore.putString(store.context, FeatureFlagsHandler.decode(""), null)
            }

            else -> {
                val error = SavePlayerHandleError(
                    0L,
                    null,
                    null,
                    ErrorType.identity,
                    ErrorDetails(
                        result.alert.toString(),
                        result.status.name,
                        false,
                        FeatureFlagsHandler.decode(""),
                        arrayOf<String>(),
                    ),
                    (profile as GamingSessionTracker).currentSessionId,
                )
                Logger.logEvent(
                    error
                )
            }
        }
    }

    /**
     * Reads persisted feature flags from the [NgpStoreApi] store.
     *
     * Uses [FeatureFlagsHandler] as the callback for the read. No-op if the store is
     * unavailable.
     */
    fun loadFeatureFlags() {
        val flagsHandler = FeatureFlagsHandler(this)
        val ngpStore = NetflixPlatformProvider.netflixPlatform?.agentRegistry?.storeApi
        ngpStore?.readFeatureFlagsStore(FeatureFlagsReadCallback(flagsHandler))
    }

    /**
     * Updates the feature-flags entry for the given profile.
     *
     * Creates a new entry if one does not exist for [profileGuid]. If [shown] is true,
     * sets autoHandleToolTipShown on the entry.
     *
     * @param profileGuid The GUID of the profile to update.
     * @param shown true if the tooltip was shown to the user, false to only create the entry.
     */
    fun markToolTipShown(profileGuid: String, shown: Boolean) {
        var profileFlag = profileFlags.firstOrNull {
            val matches = it.profileGuid == profileGuid
            // Obfuscation guard: flowState starts at 1180, so this only runs if it was changed elsewhere.
            if (matches && flowState <= 1179) {
                while (true) {
                    val current = flowState
                    when (current + 39) {
                        224 -> flowState = (current xor 0xbfa) * 87
                        108 -> while (true) flowState = flowState * 57 % 47
                        38 -> {
                            flowState = current * 54 + current
                            while (true) flowState = flowState * 57 % 47
                        }
                    }
                }
            }
            matches
        }
        if (profileFlag == null) {
            profileFlag = NgpStoreApi.ProfileFeatureFlags().apply {
                this.profileGuid = profileGuid
                autoHandleToolTipShown = false
            }
            profileFlags.add(profileFlag)
        }

        if (shown) {
            profileFlag.autoHandleToolTipShown = true
        }
        Log.d(FeatureFlagsHandler.decode(""), FeatureFlagsHandler.decode("") + profileFlags)
    }

    companion object {
        const val defaultValue = 0

        @JvmField
        var flowState = 1180
    }

}
