package app.playeraccess

import com.netflix.games.player.access.PlayerAccessEvent

/** Hears that the player that has access to the game has changed. */
fun interface PlayerAccessListener {
    fun onPlayerAccessChanged(event: PlayerAccessEvent)
}
