package com.netflix.games.player.access

import com.netflix.games.Callback

/** The game's access check: whether the current player may play, and who the player is. */
interface AccessApi {
    /** Checks the current player's access (showing the SDK's sign-in or profile screens when needed). */
    fun requestPlayerAccess(callback: Callback<PlayerAccessInfo>)

    /** Gets the current player's auth code from the server. */
    fun getPlayerAuthCode(callback: Callback<String>)
}
