package app.startup

import app.activity2.ActivityAwaiter
import app.auth.gate.EventContext
import app.auth.gate.GamingSessionTracker
import app.playeraccess.PlayerAccessListener
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.nfgsdk.internal.GameAppContext
import java.util.concurrent.CopyOnWriteArrayList

/**
 * What the player-access controller tells of the player's changes and waits on: the listeners of
 * the changes of the player that has access ([eventHandlers]), the game-play session the events go
 * under ([logger]), and the awaiter of the game's activity ([activityAwaiter]).
 */
class PlayerStateTracker(
    val gameAppContext: GameAppContext,
    private val platform: NetflixPlatform,
) {
    val eventHandlers: MutableList<PlayerAccessListener> = CopyOnWriteArrayList()

    val activityAwaiter: ActivityAwaiter = ActivityAwaiter(platform.getAgentRegistry().defaultContextHolder)

    // The platform's game-play session agent, when it has one.
    val logger: EventContext?
        get() = platform.getAgentRegistry().findAgent(GamingSessionTracker::class.java) as EventContext?
}
