/*
 * Bridges the registration request's callback to the suspended caller, resuming its continuation
 * with either success or a typed registration error.
 */
package notifications

import callback.GameSessionCallback
import com.netflix.games.Result
import com.netflix.games.messaging.internal.NotificationsService.RegisterNotificationTokenError
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.Status
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Turns the outcome of the token registration request into the service's result. */
class RequestCountQuery(
    private val service: NotificationServiceImpl,
    private val continuation: Continuation<Result<Unit, RegisterNotificationTokenError>>,
) : GameSessionCallback {
    override fun onSuccess() {
        continuation.resume(Result.Success(Unit))
    }

    override fun onError(status: Status) {
        // Logs the status first, so the failure is recorded even though the caller sees only the
        // mapped error.
        service.logWarning(NotificationTokenStore.decode("") + status)
        // NETWORK_ERROR becomes Offline, so the caller can tell no connection from a failed
        // answer. Any other status becomes Network with its code value and message.
        val error =
            if (status.getStatusCode() == StatusCode.NETWORK_ERROR) {
                RegisterNotificationTokenError.Offline
            } else {
                RegisterNotificationTokenError.Network(status.getStatusCode().value, status.getMessage())
            }
        continuation.resume(Result.Failure(error))
    }
}
