/*
 * Bridges the revocation request's callback to a suspended caller. Each outcome resumes the
 * continuation with either success or a typed error.
 */
package notifications

import callback.PlaybackSessionCallback
import com.netflix.games.Result
import com.netflix.games.messaging.internal.NotificationsService.RevokeNotificationTokenError
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.Status
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Turns the outcome of the token revocation request into the service's result. */
class DeleteRequest(
    private val service: NotificationServiceImpl,
    private val continuation: Continuation<Result<Unit, RevokeNotificationTokenError>>,
) : PlaybackSessionCallback {
    /**
     * Nothing is passed back on success; Unit only marks it.
     */
    override fun onSuccess() {
        continuation.resume(Result.Success(Unit))
    }

    override fun onError(status: Status) {
        service.logWarning(NotificationTokenStore.decode("") + status)
        val error =
            if (status.getStatusCode() == StatusCode.NETWORK_ERROR) {
                // A network-error status means the device is offline. Any other status keeps its
                // numeric code and message for the caller.
                RevokeNotificationTokenError.Offline
            } else {
                RevokeNotificationTokenError.Network(status.getStatusCode().value, status.getMessage())
            }
        continuation.resume(Result.Failure(error))
    }
}
