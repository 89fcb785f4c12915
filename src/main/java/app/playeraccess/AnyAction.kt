package app.playeraccess

import app.activity.AgentRegistry
import app.auth.gate.AuthStatusListener
import app.errors.AuthResult
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.Status
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Hands the end of the access check that [coordinator] asked for (for [reason]) back to it as the
 * player's access state: granted, refused (the gate has then shown its own screen) or failed.
 */
class AnyAction(
    private val coordinator: LogoutCoordinator,
    private val reason: String,
    private val continuation: Continuation<PlayerAccessState>,
) : AuthStatusListener {

    override fun onStatus(status: Status) {
        Log.e(LoginDefaults.decode(""), reason, status)
        continuation.resume(PlayerAccessState(GateState.FAILED, status))
    }

    override fun onResult(result: AuthResult) {
        if (result.reasonInfo == null && result.actionInfo == null) {
            continuation.resume(
                PlayerAccessState(GateState.GRANTED, AgentRegistry.OK, coordinator.userAgent.getCurrentPlayerId()),
            )
        } else {
            Log.d(LoginDefaults.decode(""), reason, result)
            continuation.resume(PlayerAccessState(GateState.READY, AgentRegistry.OK))
        }
    }
}
