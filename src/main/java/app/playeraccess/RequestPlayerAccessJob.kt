/*
 * Runs one player access request. It logs a start event under a fresh request id and refreshes the
 * controller's access state. It then waits for a non-SDK activity and passes that activity's
 * intent to deep link handling. Finally the controller turns the state into a result and logs the
 * end with the elapsed time. The whole check runs under checkMutex, so concurrent requests finish
 * one at a time.
 */
package app.playeraccess

import android.os.SystemClock
import app.activity2.ActivityAwaiter
import app.auth.gate.GamingSessionTracker
import app.startup.DeepLinkHandler
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.game.mobile.NetflixUi
import com.netflix.cl.model.event.discrete.game.mobile.RequestPlayerAccess
import com.netflix.games.NetflixResult
import com.netflix.games.player.access.PlayerAccessInfo
import com.netflix.mediaclient.Log
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

internal class RequestPlayerAccessJob(
    private val owner: PlayerAccessController,
    @JvmField
    val useUiEvent: Boolean
) {

    suspend operator fun invoke(scope: CoroutineScope): NetflixResult<PlayerAccessInfo> {
        // The same id tags both the start event and the end log, so the two can be matched.
        val requestId = UUID.randomUUID().toString()
        val startTime = SystemClock.elapsedRealtime()
        // useUiEvent chooses which start event is logged, and it is also passed on to
        // handleAccessStatus and logAccessEnd.
        if (useUiEvent) {
            Logger.INSTANCE.logEvent(
                NetflixUi(requestId, (owner.sessionTracker.logger as GamingSessionTracker?)?.getCurrentSessionId())
            )
        } else {
            Logger.INSTANCE.logEvent(
                RequestPlayerAccess(requestId, (owner.sessionTracker.logger as GamingSessionTracker?)?.getCurrentSessionId())
            )
        }
        // Locks are taken in the order checkMutex then stateMutex. Because a kotlinx Mutex is not
        // reentrant, nothing called inside may lock checkMutex again.
        return owner.checkMutex.withLock {
            // Refresh the access state under its own lock, then read the result
            val state = owner.stateMutex.withLock {
                owner.refreshAccessState()
                owner.accessState
            }
            // The wait happens after stateMutex is released, so it does not hold that lock. A null
            // activity skips deep link handling.
            val activity = owner.sessionTracker.activityAwaiter.awaitActivity { ActivityAwaiter.isNotSdkActivity(it) }
            Log.d(logTag, logPrefix + activity?.componentName)
            if (activity != null) {
                DeepLinkHandler.handleIntent(activity.intent)
            }
            val result = owner.handleAccessStatus(state, useUiEvent)
            // The duration is monotonic milliseconds: a start of 10000 and a current value of
            // 10350 give 350. It includes the time spent waiting for locks and the activity.
            owner.logAccessEnd(state, SystemClock.elapsedRealtime() - startTime, requestId, useUiEvent)
            result
        }
    }

    companion object {
        @JvmField
        var stateCounter: Int = 2241

        private lateinit var logTag: String
        private lateinit var uuidMessage: String
        private lateinit var stateErrorMessage: String
        private lateinit var logPrefix: String
        private lateinit var paramMessage: String

        init {
            initStrings(false)
        }

        @JvmStatic
        fun initStrings(repeat: Boolean) {
            if (repeat) {
                initStrings(false)
            }
            logTag = DefaultsExtensionIntegration.decrypt("")
            uuidMessage = DefaultsExtensionIntegration.decrypt("")
            stateErrorMessage = DefaultsExtensionIntegration.decrypt("")
            logPrefix = DefaultsExtensionIntegration.decrypt("")
            paramMessage = DefaultsExtensionIntegration.decrypt("")
        }
    }
}
