package com.netflix.games.player.profiles

import com.netflix.games.Error

/** Builds the [ProfileResult]s of a profile look-up. */
object ProfileResultUtils {
    @JvmStatic
    fun profileResultSuccess(profile: Profile): ProfileResult = ProfileResult(profile, null)

    @JvmStatic
    fun profileResultError(code: Int): ProfileResult = ProfileResult(null, Error(code, null))
}
