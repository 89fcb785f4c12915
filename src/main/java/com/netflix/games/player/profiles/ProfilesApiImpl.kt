/*
 * Routes the game's profile calls. The current profile is read from the device store at once, on
 * the caller's thread. The server calls each run in a coroutine on coroutineContext, which is IO
 * unless another is given, and hand their result, with failures logged, to the callback on the
 * main thread.
 */
package com.netflix.games.player.profiles

import com.netflix.games.Callback
import com.netflix.games.NetflixResult
import com.netflix.games.util.Logger
import com.netflix.games.util.LoggingContext
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Hands the game's profile calls to the profile store (device) and the profile service (server). */
class ProfilesApiImpl(
    private val profileStore: ProfileStore,
    private val profileService: ProfileService,
    override val logger: Logger,
    override val tag: String = TAG,
    override val coroutineContext: CoroutineContext = Dispatchers.IO,
) : ProfilesApi, LoggingContext, CoroutineScope {

    override fun getCurrentProfile(): NetflixResult<*> = profileStore.getCurrentProfile().logFailure()

    override fun getProfiles(playerIds: Set<PlayerId>, callback: Callback<Any?>) {
        launch {
            deliver(callback, profileService.fetchProfiles(playerIds).logFailure())
        }
    }

    override fun setPreferredLanguage(language: String, callback: Callback<Any?>) {
        launch {
            val result = profileService.setPreferredLanguage(language).logFailure()
            // The device copy changes only after the server accepts the language. A failed call
            // leaves the stored language as it was, but the error still goes to the callback.
            if (result.error == null) {
                profileStore.setPreferredLanguage(language)
            }
            deliver(callback, result)
        }
    }

    override fun resetPreferredLanguage(callback: Callback<Any?>) {
        // The reset goes only to the server; the language in the store is not touched here.
        launch {
            deliver(callback, profileService.resetPreferredLanguage().logFailure())
        }
    }

    // Callbacks run on the main thread
    private suspend fun deliver(callback: Callback<Any?>, result: NetflixResult<*>) {
        withContext(Dispatchers.Main) {
            callback.onResult(result)
        }
    }

    companion object {
        const val TAG = ""
    }
}
