/*
 * Reports whether the user allows notifications for this app. Any exception from the system check
 * becomes a typed failure instead of escaping.
 */
package notifications

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.netflix.games.Result
import com.netflix.games.messaging.internal.NotificationManager
import com.netflix.games.util.Logger
import com.netflix.games.util.LoggingContext
import logging.LoggerFactory

/** Tells whether the user lets the game post notifications. */
internal class NotificationDeliveryTracker(
    private val context: Context,
    loggerFactory: LoggerFactory,
    override val tag: String,
) : NotificationManager, LoggingContext {
    override val logger: Logger = loggerFactory

    /**
     * runCatching catches every Throwable, so the caller always gets a Result: Success with the
     * flag, or Failure wrapping the exception as a System error.
     */
    override fun areNotificationsEnabled(): Result<Boolean, NotificationManager.AreNotificationsEnabledError> =
        runCatching { NotificationManagerCompat.from(context).areNotificationsEnabled() }
            .fold(
                onSuccess = { Result.Success(it) },
                onFailure = { Result.Failure(NotificationManager.AreNotificationsEnabledError.System(it)) },
            )
}
