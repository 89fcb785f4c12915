package com.netflix.games.player.profiles

import com.netflix.games.NetflixResult

/** The profiles kept on the device: the current profile, and its preferred language. */
interface ProfileStore {
    fun getCurrentProfile(): NetflixResult<*>

    fun setPreferredLanguage(language: String)
}
