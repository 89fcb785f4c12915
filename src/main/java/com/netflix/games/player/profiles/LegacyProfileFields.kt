package com.netflix.games.player.profiles

import com.netflix.games.NetflixResult

/** The gamer profile fields that older games read: the gamer profile id and its access token. */
interface LegacyProfileFields {
    fun getGamerProfileId(): NetflixResult<*>

    fun getGamerAccessToken(): NetflixResult<*>
}
