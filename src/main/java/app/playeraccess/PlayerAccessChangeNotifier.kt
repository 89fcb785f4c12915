package app.playeraccess

import android.content.Context
import android.content.Intent
import com.netflix.games.player.access.PlayerAccessEvent

/**
 * Tells the game's app that the player with access has changed: a broadcast inside the app's own
 * package carrying the current and the previous player id.
 */
class PlayerAccessChangeNotifier(private val context: Context) : PlayerAccessListener {

    override fun onPlayerAccessChanged(event: PlayerAccessEvent) {
        val intent = Intent(LoginDefaults.decode(""))
            .setPackage(context.packageName)
            .putExtra(LoginDefaults.decode(""), event.current?.playerId)
            .putExtra(LoginDefaults.decode(""), event.previous?.playerId)
        context.sendBroadcast(intent)
    }
}
