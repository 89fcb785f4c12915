package com.netflix.games.player.profiles

import com.netflix.games.NetflixResult

/** The profile that plays now: its id, display name and avatar, and the legacy gamer fields. */
abstract class CurrentProfile(
    val guid: String,
    val displayName: String?,
    val avatarUrl: String?,
) {
    abstract fun getLegacyGamerAccessToken(): NetflixResult<*>

    abstract fun getLegacyGamerProfileId(): NetflixResult<*>
}
