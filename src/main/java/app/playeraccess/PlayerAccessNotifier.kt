/*
 * Builds a new player access event from fresh access info and the previous current value, stores
 * it on the controller, then logs the change and notifies handlers. Because currentAccessEvent is
 * both read and replaced, each event's previous side is the state this call overwrites. Handlers
 * are called after logging, in the tracker's list order.
 */
package app.playeraccess

import app.auth.gate.GamingSessionTracker
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.game.PlayerStateEvent
import com.netflix.games.player.access.PlayerAccessEvent
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.util.ZenvaDexCompanion
import kotlinx.coroutines.CoroutineScope

internal class PlayerAccessNotifier(
    private val manager: PlayerAccessController
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val result = PlayerAccessFactory.getAccessInfo(manager.userAgent)
        val previous = manager.currentAccessEvent.current
        // The new info is paired with the prior current info, so successive calls form a chain
        // where each event's previous is the last call's current.
        manager.currentAccessEvent = PlayerAccessEvent(result, previous)
        val tracker = manager.sessionTracker
        val newEvent = manager.currentAccessEvent
        ZenvaDexCompanion.verifyState()
        Log.a(logTag, logMessage)
        // A null logger gives a null session id, but a non-null logger of another type makes this
        // cast throw.
        val sessionId = (tracker.logger as GamingSessionTracker?)?.getCurrentSessionId()
        Logger.INSTANCE.logEvent(
            PlayerStateEvent(
                newEvent.current?.playerId,
                newEvent.previous?.playerId,
                sessionId
            )
        )
        for (handler in tracker.eventHandlers) {
            handler.onPlayerAccessChanged(newEvent)
        }
    }

    companion object {
        private lateinit var logTag: String
        private lateinit var logMessage: String
        private lateinit var stateErrorMessage: String

        init {
            // Runs when the class loads, so the lateinit strings are set before invoke reads
            // logTag and logMessage.
            initStrings(false)
        }

        @JvmStatic
        fun initStrings(repeat: Boolean) {
            if (repeat) {
                initStrings(false)
            }
            logTag = DefaultsExtensionIntegration.decrypt("")
            logMessage = DefaultsExtensionIntegration.decrypt("")
            stateErrorMessage = DefaultsExtensionIntegration.decrypt("")
        }
    }
}
