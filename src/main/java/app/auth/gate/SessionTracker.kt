package app.auth.gate

import android.content.Context
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.game.GameplayStart
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.util.PreferenceReader
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The game-play session: it starts once the SDK's screens have gone and the game is in front for
 * an activated profile ([UiVisibilityListener] tells it what is on screen). The id of the started
 * session is kept under [context] until the user logs out.
 */
class SessionTracker(
    @JvmField val context: Context,
    @JvmField val profileStore: UserAgent,
    private val eventContext: EventContext,
) {
    @JvmField
    var profileActivated: Boolean = false

    @JvmField
    val started: AtomicBoolean = AtomicBoolean(false)

    @JvmField
    val hidden: AtomicBoolean = AtomicBoolean(false)

    @JvmField
    var visible: Boolean = false

    // Notes a change of the SDK's screens while the session runs.
    fun logAction(action: String) {
        Log.d(GamingSessionTracker.xorDecode(""), action, eventContext.getCurrentSessionId())
    }

    // Starts the session (once) and logs its start.
    fun runAction(action: String) {
        if (started.getAndSet(true)) {
            return
        }
        val sessionId = eventContext.getCurrentSessionId()
        Log.d(GamingSessionTracker.xorDecode(""), action, sessionId)
        PreferenceReader.putString(context, GamingSessionTracker.xorDecode(""), sessionId)
        Logger.logEvent(GameplayStart(sessionId))
    }
}
