/*
 * Turns notification lifecycle events into tracked analytics events and registers or revokes a
 * device notification token with the backend. Every public method catches failures and returns
 * them as typed Result failures rather than throwing. Registration and revocation share one
 * pattern under a single timeout: first suspend until the event-service agent supplies a GraphQL
 * repository, then suspend again while a session checker runs a fetch with that repository. The
 * only thing that resumes the coroutine at each stage is the continuation handed to the listener
 * or callback object.
 */
package notifications

import agent.AgentProvider
import agent.AgentRegistry
import android.content.Context
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.DiscreteEventTracked
import com.netflix.cl.model.event.discrete.LocalNotificationScheduled
import com.netflix.cl.model.event.discrete.PushNotificationAcknowledged
import com.netflix.cl.model.event.discrete.PushNotificationDismissed
import com.netflix.cl.model.event.discrete.PushNotificationPresented
import com.netflix.cl.model.event.discrete.PushNotificationReceived
import com.netflix.games.Result
import com.netflix.games.messaging.internal.NotificationToken
import com.netflix.games.messaging.internal.NotificationsService
import com.netflix.games.messaging.notifications.NotificationEvent
import com.netflix.games.util.LoggingContext
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.msg.GameSessionChecker
import com.netflix.mediaclient.service.msg.PlaybackSessionChecker
import com.netflix.mediaclient.util.UtcTime
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.cancellation.CancellationException
import kotlin.time.Duration
import kotlinx.coroutines.withTimeoutOrNull
import logging.LoggerFactory
import notifications.NotificationTokenStore.Companion.decode
import payload.LocalNotificationPayload
import payload.PushPayload
import app.netflix.volley.EventService

class NotificationServiceImpl(
    private val context: Context,
    private val agentRegistry: AgentProvider,
    private val eventLogger: Logger,
    loggerFactory: LoggerFactory,
    name: String,
    private val timeout: Duration,
) : NotificationsService, LoggingContext {
    override val logger: com.netflix.games.util.Logger = loggerFactory

    override val tag: String
        get() = decode("")

    /**
     * Parsing or logging errors, including a malformed payload rejected by PushPayload, are caught
     * by runCatching and returned as a System failure with the throwable. They do not propagate.
     */
    override suspend fun handleNotificationEvent(
        type: NotificationEvent,
        payload: String,
    ): Result<Unit, NotificationsService.NotifyNotificationEventError> {
        logInfo("${decode("")}$type${decode("")}$payload)")
        return runCatching {
            val time = UtcTime.now()
            val pushPayload = PushPayload(payload)
            // Each NotificationEvent value maps to exactly one tracked event, all stamped with the
            // same UtcTime captured above.
            val event: DiscreteEventTracked =
                when (type) {
                    // Delivered passes 0L as the first constructor argument. It is the only branch
                    // with a leading numeric argument.
                    NotificationEvent.Delivered ->
                        PushNotificationReceived(
                            0L,
                            time,
                            pushPayload,
                        )

                    NotificationEvent.Received ->
                        PushNotificationPresented(
                            time,
                            pushPayload,
                        )

                    NotificationEvent.Clicked ->
                        PushNotificationAcknowledged(
                            time,
                            pushPayload,
                        )

                    NotificationEvent.Dismissed ->
                        PushNotificationDismissed(
                            time,
                            pushPayload,
                        )

                    // DeliveryFailed is recorded with the same event type as Dismissed, so the two
                    // cannot be told apart in the logged event.
                    NotificationEvent.DeliveryFailed ->
                        PushNotificationDismissed(
                            time,
                            pushPayload,
                        )

                    NotificationEvent.Scheduled -> {
                        // The same raw payload is parsed a second time as a local-notification
                        // payload to obtain the scheduled time and details. A payload missing
                        // those fields fails here and ends up as a System failure.
                        val data = LocalNotificationPayload(payload)
                        LocalNotificationScheduled(
                            data.scheduledTime,
                            data.details,
                            time,
                            pushPayload,
                        )
                    }
                }
            eventLogger.logEvent(event)
        }.fold(
            onSuccess = { Result.Success(value = Unit) },
            onFailure = {
                // Opaque-predicate guard: starting from 9884 the loops below are never entered
                if (opaqueCounter <= 9883) {
                    while (true) {
                        val counter = opaqueCounter
                        when (counter + 104) {
                            25 -> while (true) {
                                opaqueCounter = ((opaqueCounter % 35) xor 0x1393) % 9
                            }

                            71 -> while (true) {
                                opaqueCounter = ((opaqueCounter shr 72) * 43) shr 3
                            }

                            94 -> {
                                opaqueCounter = counter * 40 * 61 % 10
                                while (true) {
                                    opaqueCounter = ((opaqueCounter + counter) xor 0x4c4) % 15
                                }
                            }

                            147 -> while (true) {
                                opaqueCounter = ((opaqueCounter + counter) xor 0x4c4) % 15
                            }
                        }
                    }
                }
                Result.Failure(
                    error =
                        NotificationsService.NotifyNotificationEventError.System(
                            throwable = it,
                        ),
                )
            },
        )
    }

    /**
     * Both suspension stages inside registerToken run under one timeout budget. If
     * withTimeoutOrNull returns null because the time ran out, the result is the Timeout error.
     */
    override suspend fun registerNotificationToken(
        token: NotificationToken,
    ): Result<
        Unit,
        NotificationsService.RegisterNotificationTokenError,
    > =
        withTimeoutOrNull(timeout) {
            registerToken(token)
        } ?: Result.Failure(
            error = NotificationsService.RegisterNotificationTokenError.Timeout,
        )

    /**
     * Mirrors registerNotificationToken. The timeout covers both the wait for the repository and
     * the revoke fetch, and a null result becomes the Timeout error.
     */
    override suspend fun revokeNotificationToken(
        token: NotificationToken,
    ): Result<
        Unit,
        NotificationsService.RevokeNotificationTokenError,
    > =
        withTimeoutOrNull(timeout) {
            revokeToken(token)
        } ?: Result.Failure(
            error = NotificationsService.RevokeNotificationTokenError.Timeout,
        )

    /**
     * Returns System when the repository cannot be obtained. Otherwise it returns whatever Result
     * the RequestCountQuery callback resumes the continuation with.
     */
    private suspend fun registerToken(
        token: NotificationToken,
    ): Result<
        Unit,
        NotificationsService.RegisterNotificationTokenError,
    > {
        logInfo("${decode("")}$token)")
        val repository =
            try {
                // Waits until the agent hands out its GraphQL repository
                suspendCancellableCoroutine<GraphQLRepository> { cont ->
                    val listener = RepositoryReadyListener(cont)
                    // The cast fails with ClassCastException if the provider is not an
                    // AgentRegistry. Because that exception is thrown inside the block, the
                    // Throwable handler below turns it into a System failure.
                    val registry = agentRegistry as AgentRegistry
                    val agent =
                        registry.getAgent(EventService::class.java)
                            ?: throw IllegalStateException(decode("") + "")
                    Log.debug(decode(""), "${decode("")}$listener${decode("")}${agent.agentName}")
                    agent.addListener(listener)
                }
            } catch (e: CancellationException) {
                // Cancellation must be rethrown so withTimeoutOrNull can observe it and return
                // null. Swallowing it in the Throwable branch would turn a timeout into a System
                // error.
                throw e // the timeout ends the wait
            } catch (t: Throwable) {
                return Result.Failure(
                    error =
                        NotificationsService.RegisterNotificationTokenError.System(
                            throwable = t,
                        ),
                )
            }
        // The second wait runs inside the same timeout. GameSessionChecker receives the token
        // value, the Android context and the repository, and RequestCountQuery holds the
        // continuation that produces the returned Result.
        return suspendCancellableCoroutine { cont ->
            GameSessionChecker(
                token.value,
                context,
                repository,
                RequestCountQuery(this, cont),
            ).startFetch()
        }
    }

    /**
     * Follows the same two-stage shape as registerToken, but it returns
     * RevokeNotificationTokenError variants and ends with a different fetch.
     */
    private suspend fun revokeToken(
        token: NotificationToken,
    ): Result<
        Unit,
        NotificationsService.RevokeNotificationTokenError,
    > {
        logInfo("${decode("")}$token)")
        val repository =
            try {
                // Waits until the agent hands out its GraphQL repository
                suspendCancellableCoroutine<GraphQLRepository> { cont ->
                    val listener = RepositoryReadyListener(cont)
                    val registry = agentRegistry as AgentRegistry
                    val agent =
                        registry.getAgent(EventService::class.java)
                            ?: throw IllegalStateException(decode("") + "")
                    Log.debug(decode(""), "${decode("")}$listener${decode("")}${agent.agentName}")
                    agent.addListener(listener)
                }
            } catch (e: CancellationException) {
                // This is rethrown for the same reason as in registerToken: the timeout depends on
                // the cancellation escaping this try block.
                throw e // the timeout ends the wait
            } catch (t: Throwable) {
                return Result.Failure(
                    error =
                        NotificationsService.RevokeNotificationTokenError.System(
                            throwable = t,
                        ),
                )
            }
        // Unlike registration, PlaybackSessionChecker is built without the Android context.
        // DeleteRequest holds the continuation whose resumption gives the revoke result.
        return suspendCancellableCoroutine { cont ->
            PlaybackSessionChecker(
                token.value,
                repository,
                DeleteRequest(this, cont),
            ).startFetch()
        }
    }

    companion object {
        @JvmField
        var opaqueCounter = 9884
    }
}
