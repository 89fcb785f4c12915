package com.netflix.games.player.profiles

import com.netflix.games.Error

/** The outcome of looking up one player's profile: the profile, or why there is none. */
data class ProfileResult(val profile: Profile?, val error: Error?)
