package com.netflix.games.player.profiles

import com.netflix.games.NetflixResult

/** The profile calls that go to the server. */
interface ProfileService {
    suspend fun setPreferredLanguage(language: String): NetflixResult<*>

    suspend fun resetPreferredLanguage(): NetflixResult<*>

    suspend fun fetchProfiles(guids: Set<PlayerId>): NetflixResult<*>
}
