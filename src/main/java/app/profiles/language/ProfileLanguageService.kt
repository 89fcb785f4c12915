/*
 * Handles three profile operations: setting the preferred language, resetting it, and looking up
 * player identities. Each operation is bracketed by start and end analytics events tagged with the
 * current gaming session id. The set and reset paths first pass the current profile guid to
 * languageCache and then call a fetcher. When the fetcher's result carries error code -7, they
 * store a LanguageProfileKey in languageCache and return success marked as cached. Fetcher
 * exceptions are turned into results by toErrorResult, and a network callback registered at
 * construction receives this service.
 */
package app.profiles.language

import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.SystemClock
import app.accounts.ProfileDataFetcher
import app.accounts.ProfileLookupRepository
import app.accounts.ProfileStatusFetcher
import app.auth.gate.GamingSessionTracker
import app.session.SessionHolder
import com.netflix.cl.model.event.discrete.game.GetPlayerIdentitiesRequest
import com.netflix.cl.model.event.discrete.game.GetPlayerIdentitiesResponse
import com.netflix.cl.model.event.discrete.game.mobile.PreferredLanguageReset
import com.netflix.cl.model.event.discrete.game.mobile.PreferredLanguageResetCached
import com.netflix.cl.model.event.discrete.game.mobile.PreferredLanguageResetEnd
import com.netflix.cl.model.event.discrete.game.mobile.PreferredLanguageSet
import com.netflix.cl.model.event.discrete.game.mobile.PreferredLanguageSetCached
import com.netflix.cl.model.event.discrete.game.mobile.PreferredLanguageSetEnd
import com.netflix.cl.model.game.PlayerIdentity
import com.netflix.cl.model.game.PlayerIdentityResult
import com.netflix.cl.model.game.PlayerIdentityServiceStatus
import com.netflix.cl.model.game.PlayerStatus
import com.netflix.games.NetflixResult
import com.netflix.games.player.profiles.PlayerId
import com.netflix.games.player.profiles.ProfileResult
import com.netflix.games.player.profiles.ProfileService
import com.netflix.games.util.Logger
import com.netflix.games.util.LoggingContext
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.util.PreferenceStore
import logging.LoggerFactory
import security.tracking.EventLogger
import java.util.UUID
import com.netflix.cl.Logger as ClLogger

class ProfileLanguageService(
    val platform: NetflixPlatform,
    val userAgent: UserAgent,
    val profileSession: GamingSessionTracker,
    eventSink: EventLogger,
    dependencies: LoggerFactory,
    key: String
) : ProfileService, LoggingContext {

    companion object {
        @JvmField
        var scrambleState = 4467
    }

    /**
     * Assigning the LoggerFactory directly here only compiles because that type is itself a
     * Logger; no separate logger is created.
     */
    override val logger: Logger = dependencies

    val sessionHolder = SessionHolder(eventSink)
    /**
     * Backs the offline fallbacks below with an in-memory profile reference and a saved cache. It
     * is built from a PreferenceStore over the user agent's context plus two fetchers that each
     * receive this service.
     */
    val languageCache: ProfileSyncManager = ProfileSyncManager(
        PreferenceStore(userAgent.getClientContext().getContext()),
        userAgent,
        CurrentProfileFetcherImpl(this),
        LanguageProfileFetcherImpl(this)
    )

    /**
     * The getter decodes on every read, so no tag value is stored on the instance.
     */
    override val tag: String
        get() = StringDecoder.decodeString("")

    /**
     * Property initializers run before this block in declaration order, so languageCache already
     * exists when the callback is handed this service.
     */
    init {
        val connectivityManager = userAgent.getClientContext()
            .getContext()
            .getSystemService(ConnectivityManager::class.java) as ConnectivityManager

        val request = NetworkRequest.Builder()
            .addCapability(12) // NetworkCapabilities.NET_CAPABILITY_INTERNET
            .build()

        connectivityManager.registerNetworkCallback(request, NetworkAvailableCallback(this))
    }

    /**
     * An IllegalStateException becomes code -2 and any other exception becomes -1, and the message
     * is passed through even when null. Neither code is -7, so an exception never triggers the
     * cached fallbacks.
     */
    fun toErrorResult(error: Exception): NetflixResult<*> {
        logError(StringDecoder.decodeString("") + error.message)

        return if (error is IllegalStateException) {
            NetflixResult.withError(-2, error.message)
        } else {
            NetflixResult.withError(-1, error.message)
        }
    }

    /**
     * The request id and start time link the Set, SetCached and SetEnd events. Duration uses
     * elapsedRealtime, so wall-clock changes cannot skew it.
     */
    override suspend fun setPreferredLanguage(language: String): NetflixResult<*> {
        val requestId = UUID.randomUUID().toString()
        val startTime = SystemClock.elapsedRealtime()
        var isCached = false

        ClLogger.INSTANCE.logEvent(
            PreferredLanguageSet(
                language,
                requestId,
                profileSession.currentSessionId
            )
        )

        // Runs before the remote call, and only when a current profile guid exists; without a
        // profile this step is skipped.
        userAgent.getCurrentProfileGuid()?.let {
            languageCache.reportFailure(it)
        }

        var result: NetflixResult<*> = fetchProfile(language)

        // Only code -7, which fetchProfiles reports as errorNetwork, leads to the cached path.
        // Success and every other error are returned unchanged.
        if (result.error?.code == -7) {
            val profileGuid = userAgent.getCurrentProfileGuid()

            if (profileGuid != null) {
                // The same key is both set as the current reference and passed to
                // saveCachedProfile, so the in-memory and saved copies agree.
                LanguageProfileKey(language, profileGuid).let {
                    languageCache.currentProfileRef.set(it)
                    languageCache.saveCachedProfile(it)
                }

                ClLogger.INSTANCE.logEvent(
                    PreferredLanguageSetCached(
                        language,
                        requestId,
                        profileSession.currentSessionId
                    )
                )

                // The caller sees success with the requested language as data. isCached then marks
                // the end event as a deferred change rather than a confirmed one.
                result = NetflixResult.withData(language)
                isCached = true

            } else {
                logError(StringDecoder.decodeString(""))

                // With no profile guid there is nothing to key the cache on, so the network error
                // is replaced by code -3.
                result = NetflixResult.withError(
                    -3,
                    StringDecoder.decodeString("")
                )
            }
        }

        // On success the message and code fields are null. Otherwise the code is sent as text, for
        // example -3 becomes "-3".
        ClLogger.INSTANCE.logEvent(
            PreferredLanguageSetEnd(
                language,
                result.error?.message,
                isCached,
                1L,
                result.error?.code?.toString(),
                SystemClock.elapsedRealtime() - startTime,
                requestId,
                profileSession.currentSessionId
            )
        )

        return result
    }

    override suspend fun fetchProfiles(guids: Set<PlayerId>): NetflixResult<*> {
        // Never entered while scrambleState keeps its initial value.
        if (scrambleState xor 0x1173 != 0) {
            while (true) {
                when (scrambleState + 26) {
                    66 -> {
                        while (true) {
                            scrambleState = (scrambleState shr 51 xor 0xeed) % 11
                        }
                    }
                    189 -> {
                        while (true) {
                            scrambleState = (scrambleState shr 109) * 42
                        }
                    }
                }
            }
        }

        // Each PlayerId is unwrapped to its raw value. The same list feeds the request event and
        // the repository lookup.
        val playerIds = guids.map(PlayerId::value)

        val sessionId = profileSession.currentSessionId

        ClLogger.INSTANCE.logEvent(
            GetPlayerIdentitiesRequest(
                playerIds.toTypedArray(),
                sessionId
            )
        )

        // When the platform is not ready, the lookup is skipped and -2 is returned without calling
        // the repository. Repository exceptions become -1 or -2 through toErrorResult.
        val logResult = when {
            !platform.isReady() ->
                NetflixResult.withError(
                    -2,
                    StringDecoder.decodeString("")
                )

            else ->
                try {
                    ProfileLookupRepository(userAgent, playerIds).fetchProfiles()
                } catch (ex: Exception) {
                    toErrorResult(ex)
                }
        }

        ClLogger.INSTANCE.logEvent(
            GetPlayerIdentitiesResponse(
                when (logResult.error?.code) {
                    -2 -> PlayerIdentityServiceStatus.errorPlatformNotInitialized
                    -7 -> PlayerIdentityServiceStatus.errorNetwork
                    -2001 -> PlayerIdentityServiceStatus.errorLimitExceeded
                    -1 -> PlayerIdentityServiceStatus.errorUnknown
                    // A null code means success. Unlisted codes fall into errorUnknown, the same
                    // status as -1.
                    null -> PlayerIdentityServiceStatus.ok
                    else -> PlayerIdentityServiceStatus.errorUnknown
                },

                (logResult.data as Map<*, *>?)?.let { mapResult ->
                    @Suppress("UNCHECKED_CAST")
                    (mapResult as Map<String, ProfileResult>)
                        .map {
                            PlayerIdentityResult(
                                it.value.profile?.let { profile ->
                                    PlayerIdentity(profile.playerId)
                                },

                                when (it.value.error?.code) {
                                    -2002 -> PlayerStatus.notFound
                                    -2003 -> PlayerStatus.unavailable
                                    else -> PlayerStatus.ok
                                }
                            )
                        }
                        .toTypedArray()
                } ?: emptyArray<PlayerIdentityResult>(),

                sessionId
            )
        )

        // The status mapping above only shapes the event; the caller gets the repository result
        // unchanged.
        return logResult
    }

    /**
     * Follows setPreferredLanguage, except the start time is taken after the Reset event is
     * logged, so the reported duration excludes that call.
     */
    override suspend fun resetPreferredLanguage(): NetflixResult<*> {

        val requestId = UUID.randomUUID().toString()
        val sessionId = profileSession.currentSessionId
        var isCached = false

        ClLogger.INSTANCE.logEvent(
            PreferredLanguageReset(
                requestId,
                sessionId
            )
        )

        val startTime = SystemClock.elapsedRealtime()
        val guid = userAgent.getCurrentProfileGuid()

        if (guid != null) {
            languageCache.reportFailure(guid)
        }

        // Returning from the let with the base result keeps every non -7 outcome, including
        // success, untouched.
        val language = fetchCurrentProfile().let { baseResult ->

            if (baseResult.error?.code != -7) {
                return@let baseResult
            }

            val currentProfileGuid = userAgent.getCurrentProfileGuid()

            if (currentProfileGuid != null) {
                // A reset is cached as an empty language.
                val profileKey = LanguageProfileKey("", currentProfileGuid)
                languageCache.currentProfileRef.set(LanguageProfileKey("", currentProfileGuid))
                languageCache.saveCachedProfile(profileKey)

                ClLogger.INSTANCE.logEvent(
                    PreferredLanguageResetCached(
                        requestId,
                        profileSession.currentSessionId
                    )
                )

                isCached = true

                // On a cached reset, the data is the current profile's primaryLanguage, or the
                // decoded fallback when there is no profile or language.
                NetflixResult.withData(
                    userAgent.getCurrentProfile()?.primaryLanguage
                        ?: StringDecoder.decodeString("")
                )
            } else {
                logError(StringDecoder.decodeString(""))

                // As in setPreferredLanguage, a missing guid turns the network error into code -3.
                NetflixResult.withError(
                    -3,
                    StringDecoder.decodeString("")
                )
            }
        }

        // isCached is true only when the -7 branch found a profile guid and stored the
        // empty-language key.
        ClLogger.INSTANCE.logEvent(
            PreferredLanguageResetEnd(
                language.error?.message,
                isCached,
                1L,
                language.error?.code?.toString(),
                SystemClock.elapsedRealtime() - startTime,
                requestId,
                profileSession.currentSessionId
            )
        )

        return language
    }

    /**
     * Wraps the fetcher so callers always receive a result. The -7 fallback in
     * resetPreferredLanguage can only come from a returned result, not a thrown one.
     */
    suspend fun fetchCurrentProfile(): NetflixResult<*> =
        try {
            ProfileDataFetcher(userAgent).fetch()
        } catch (ex: Exception) {
            toErrorResult(ex)
        }

    /**
     * setPreferredLanguage passes the language string in as profileId. Exceptions are converted
     * exactly as in fetchCurrentProfile.
     */
    suspend fun fetchProfile(profileId: String): NetflixResult<*> =
        try {
            ProfileStatusFetcher(userAgent, profileId).fetch()
        } catch (ex: Exception) {
            toErrorResult(ex)
        }
}
