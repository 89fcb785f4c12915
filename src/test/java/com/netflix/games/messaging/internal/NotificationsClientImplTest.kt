package com.netflix.games.messaging.internal

import android.app.NotificationManager as AndroidNotificationManager
import android.content.Context
import com.netflix.games.Result
import com.netflix.games.messaging.notifications.NotificationEvent
import kotlinx.coroutines.Dispatchers
import logging.LoggerFactory
import notifications.NotificationDeliveryTracker
import notifications.NotificationTokenStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The game's push token reaches the service only for a logged-in user who lets the game notify. */
@RunWith(RobolectricTestRunner::class)
class NotificationsClientImplTest {
    private val app = RuntimeEnvironment.getApplication()

    /** What reached the notification service, in order. */
    private val sent = mutableListOf<String>()

    private val service = object : NotificationsService {
        override suspend fun registerNotificationToken(notificationToken: NotificationToken):
            Result<Unit, NotificationsService.RegisterNotificationTokenError> {
            sent.add("register " + notificationToken.value)
            return Result.Success(Unit)
        }

        override suspend fun revokeNotificationToken(notificationToken: NotificationToken):
            Result<Unit, NotificationsService.RevokeNotificationTokenError> {
            sent.add("revoke " + notificationToken.value)
            return Result.Success(Unit)
        }

        override suspend fun handleNotificationEvent(notificationEvent: NotificationEvent, jsonData: String):
            Result<Unit, NotificationsService.NotifyNotificationEventError> = Result.Success(Unit)
    }

    /** The user's logins and logouts, as the platform would tell them. */
    private inner class User : NotificationsClientImpl.UserStatusNotifier {
        lateinit var callbacks: NotificationsClientImpl.UserStatusNotifier.Callbacks

        override fun registerCallbacks(callbacks: NotificationsClientImpl.UserStatusNotifier.Callbacks) {
            this.callbacks = callbacks
        }
    }

    /** A client as the SDK builds it, with the app's token store and notification settings; it runs its work at once. */
    private fun client(user: User): NotificationsClientImpl =
        NotificationsClientImpl(
            NotificationTokenStore(app, LoggerFactory(), ""),
            service,
            NotificationDeliveryTracker(app, LoggerFactory(), ""),
            user,
            LoggerFactory(),
            "",
            Dispatchers.Unconfined,
        )

    @Test
    fun theTokenWaitsForLoginIsKeptAcrossRestartsAndIsRevokedOnLogoutOrWhenNotificationsAreOff() {
        val user = User()
        val client = client(user)

        // Nothing stored yet: a login sends nothing; a blank token is refused.
        user.callbacks.onUserLogin()
        user.callbacks.onUserLogout()
        client.registerNotificationToken("   ")
        assertEquals(emptyList<String>(), sent)

        // Logged in: the token goes out at once.
        user.callbacks.onUserLogin()
        client.registerNotificationToken("tok-1")
        assertEquals(listOf("register tok-1"), sent)

        // Logging out revokes it; a token given while logged out only waits for the next login.
        user.callbacks.onUserLogout()
        client.registerNotificationToken("tok-2")
        assertEquals(listOf("register tok-1", "revoke tok-1"), sent)

        // After a restart the stored token is registered at login, or revoked when the user turned notifications off.
        sent.clear()
        val restartedUser = User()
        client(restartedUser)
        restartedUser.callbacks.onUserLogin()
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as AndroidNotificationManager)
            .setNotificationsEnabled(false)
        restartedUser.callbacks.onUserLogin()
        assertEquals(listOf("register tok-2", "revoke tok-2"), sent)
    }
}
