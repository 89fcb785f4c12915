package com.netflix.games.player.profiles

import com.netflix.games.Callback
import com.netflix.games.NetflixResult

/** The game's profile calls: the current profile, other players' profiles, the preferred language. */
interface ProfilesApi {
    /** The current profile (a [CurrentProfile]), or the error that says why there is none. */
    fun getCurrentProfile(): NetflixResult<*>

    /** Looks up the profiles of the given players; the data is a map of player id to [ProfileResult]. */
    fun getProfiles(playerIds: Set<PlayerId>, callback: Callback<Any?>)

    fun setPreferredLanguage(language: String, callback: Callback<Any?>)

    fun resetPreferredLanguage(callback: Callback<Any?>)
}
