package app.profiles.language

import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.util.PreferenceStore
import com.netflix.mediaclient.util.StringUtils
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex

/**
 * Syncs the pending game language of the current profile, kept in [preferences].
 *
 * ## State tracked
 * - [currentProfileRef]: the pending [LanguageProfileKey].
 *   - **Not null** = a language is pending for its profileGuid.
 *   - **Null** = nothing pending (finished, given up or profile mismatch).
 *
 * ## Sync cycle
 * 1. [syncProfile] reads the pending language and runs [retryWithBackoff] with the matching fetcher.
 * 2. On success the pending language is removed and the loop exits.
 * 3. A retryable result waits [retryDelayMillis] times the attempt number before the next attempt.
 * 4. Any attempt that sees a different pending key, or a different current profile, stops.
 *
 * @param preferences      Storage of the pending language per profile.
 * @param userAgent        Source of truth for current profile identity.
 * @param currentProfileFetcher Used when the pending language is empty.
 * @param languageFetcher  Used to send a non-empty pending language.
 */
class ProfileSyncManager(
    private val preferences: PreferenceStore,
    private val userAgent: UserAgent,
    currentProfileFetcher: CurrentProfileFetcherImpl,
    languageFetcher: LanguageProfileFetcherImpl,
    override val coroutineContext: CoroutineContext = Dispatchers.IO,
    private val maxAttempts: Int = 5,
    private val retryDelayMillis: Long = 30_000,
) : CoroutineScope {

    val currentProfileFetcher: CurrentProfileFetcher = currentProfileFetcher

    val languageFetcher: LanguageProfileFetcher = languageFetcher

    val currentProfileRef = AtomicReference<LanguageProfileKey?>(null)

    val syncMutex = Mutex()

    init {
        // Restore the pending language of the current profile from preferences.
        currentProfileRef.set(loadCachedProfile())
    }

    // ---- Public API --------------------------------------------------------

    /** Marks the manager inactive and removes the pending language stored for the profile [string]. */
    fun reportFailure(string: String) {
        currentProfileRef.set(null)
        // Clear the stored language so it is not synced again.
        preferences.removePref(ProfileStringDecoder.decode("") + string)
        preferences.applyChanges()
    }

    // ---- Cache read / write -----------------------------------------------

    private fun loadCachedProfile(): LanguageProfileKey? {
        val profile = userAgent.getCurrentProfileGuid() ?: return null
        val key = ProfileStringDecoder.decode("") + profile

        if (StringUtils.isEmpty(key)) {
            Log.i(ProfileStringDecoder.decode(""), ProfileStringDecoder.decode(""))
            return null
        }
        val profileValue: String? = try {
            preferences.prefs.getString(key, null)
        } catch (e: Throwable) {
            Log.e(ProfileStringDecoder.decode(""), ProfileStringDecoder.decode(""), e)
            null
        }

        return profileValue?.let {
            LanguageProfileKey(
                language = it,
                profileGuid = profile
            )
        }
    }

    fun saveCachedProfile(key: LanguageProfileKey) {
        val k = ProfileStringDecoder.decode("") + key.profileGuid
        val v = key.language
        if (StringUtils.isEmpty(k)) {
            Log.i(ProfileStringDecoder.decode(""), ProfileStringDecoder.decode(""))
        } else {
            try {
                preferences.editor.putString(k, v)
            } catch (e: Throwable) {
                Log.e(ProfileStringDecoder.decode(""), ProfileStringDecoder.decode(""), e)
            }
        }
        preferences.applyChanges()
    }

    private suspend fun retryWithBackoff(
        key: LanguageProfileKey?,
        block: suspend (LanguageProfileKey) -> ProfileFetchOutcome,
    ) {
        if (key == null) {
            Log.d(ProfileStringDecoder.decode(""), ProfileStringDecoder.decode(""))
            return
        }
        for (attempt in 1..maxAttempts) {

            if (key != currentProfileRef.get()) {
                Log.d(ProfileStringDecoder.decode(""), ProfileStringDecoder.decode(""))
                return
            }

            if (key.profileGuid != userAgent.getCurrentProfileGuid()) {
                Log.d(ProfileStringDecoder.decode(""), ProfileStringDecoder.decode(""))
                reportFailure(key.profileGuid)
                return
            }

            when (block(key)) {
                ProfileFetchOutcome.SUCCESS -> {
                    Log.d(ProfileStringDecoder.decode(""), ProfileStringDecoder.decode(""))
                    reportFailure(key.profileGuid)
                    return
                }
                ProfileFetchOutcome.ABORT -> {
                    Log.d(ProfileStringDecoder.decode(""), ProfileStringDecoder.decode(""))
                    return
                }
                else -> {
                    delay(retryDelayMillis * attempt)
                }
            }
        }
        reportFailure(key.profileGuid)
        Log.w(ProfileStringDecoder.decode(""), ProfileStringDecoder.decode("") + maxAttempts + ProfileStringDecoder.decode(""))
    }

    // ---- Sync loop --------------------------------------------------------

    /**
     * Reads the pending language value and runs the sync loop with the fetcher that fits it:
     * an empty language goes to [currentProfileFetcher], any other to [languageFetcher].
     */
    suspend fun syncProfile() {
        Log.d(ProfileStringDecoder.decode(""), ProfileStringDecoder.decode(""))
        val snapshot = currentProfileRef.get()

        val profileValue = snapshot?.language
        if (profileValue == null) {
            Log.d(ProfileStringDecoder.decode(""), ProfileStringDecoder.decode(""))
        } else {
            when (profileValue == "") {
                true -> retryWithBackoff(snapshot) { currentProfileFetcher.fetchCurrentProfile() }
                false -> retryWithBackoff(snapshot) { key -> languageFetcher.fetchLanguageProfile(key.language!!) }
            }
        }
    }
}
