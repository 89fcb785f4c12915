/*
 * Keeps a push-notification token in step with a backend service, based on whether a user is
 * logged in and whether system notifications are enabled. Tokens come either from callers through
 * registerNotificationToken or from the store on login. Each token is persisted, cached in memory,
 * and then registered or revoked on the service only while a user is logged in. Login and logout
 * callbacks, registered at construction, flip the login flag and launch coroutines on this
 * instance's own scope, which uses the IO dispatcher by default. Failed results from the store,
 * service and manager are logged rather than thrown.
 */
package com.netflix.games.messaging.internal

import com.netflix.games.messaging.notifications.NotificationEvent
import com.netflix.games.messaging.notifications.NotificationsApi
import com.netflix.games.unwrapOrDefault
import com.netflix.games.unwrapOrNull
import com.netflix.games.util.Logger
import com.netflix.games.util.LoggingContext
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class NotificationsClientImpl(
    private val notificationsStore: NotificationsStore,
    private val notificationsService: NotificationsService,
    private val notificationManager: NotificationManager,
    private val userStatusNotifier: UserStatusNotifier,
    override val logger: Logger,
    override val tag: String = decodeString(""),
    override val coroutineContext: CoroutineContext = Dispatchers.IO,
) : NotificationsApi, LoggingContext, CoroutineScope {

    /**
     * Only the login and logout callbacks change this flag. doRegisterNotificationToken checks it
     * before contacting the service, so a token that arrives before login is stored and cached but
     * not sent until onUserLogin.
     */
    private var isUserLoggedIn: Boolean = false

    /**
     * Holds the last token handled by doRegisterNotificationToken. It is set before the login
     * check, so it survives while logged out and is what login re-sends and logout revokes.
     */
    private var notificationToken: NotificationToken? = null

    init {
        userStatusNotifier.registerCallbacks(
            object : UserStatusNotifier.Callbacks {
                override fun onUserLogin() {
                    isUserLoggedIn = true
                    launch {
                        // The in-memory token wins; only when none has been cached on this
                        // instance does login fall back to reading the persisted one.
                        val pendingNotificationToken = notificationToken
                        if (pendingNotificationToken == null) {
                            registerStoredNotificationToken()
                        } else {
                            doRegisterNotificationToken(pendingNotificationToken)
                        }
                    }
                }

                override fun onUserLogout() {
                    isUserLoggedIn = false
                    launch {
                        // With no cached token there is nothing to revoke. A revoked token stays
                        // cached, so a later login registers it again.
                        val currentNotificationToken = notificationToken ?: return@launch
                        val result = notificationsService.revokeNotificationToken(
                            currentNotificationToken,
                        )
                        logFailure(result)
                    }
                }
            },
        )
    }

    override fun registerNotificationToken(notificationToken: String) {
        logInfo(decodeString("") + notificationToken + "")
        // A string that fails to parse is logged and dropped, so nothing is stored or launched for
        // it.
        val validNotificationToken =
            logFailure(NotificationToken.parse(notificationToken))
                .unwrapOrNull()
        if (validNotificationToken != null) {
            launch {
                doRegisterNotificationToken(validNotificationToken)
            }
        }
    }

    override fun handleNotificationEvent(
        notificationEvent: NotificationEvent,
        jsonData: String,
    ) {
        logInfo(decodeString("") + notificationEvent + decodeString("") + jsonData + "")
        launch {
            doNotifyNotificationEvent(notificationEvent, jsonData)
        }
    }

    /**
     * A read failure or missing stored token is logged and ends the call without changing the
     * cache or contacting the service.
     */
    internal suspend fun registerStoredNotificationToken() {
        logInfo(decodeString(""))
        val validNotificationToken =
            logFailure(notificationsStore.readNotificationToken())
                .unwrapOrNull()
                ?: return
        doRegisterNotificationToken(validNotificationToken)
    }

    private suspend fun doRegisterNotificationToken(
        notificationToken: NotificationToken,
    ) {
        logInfo(decodeString("") + notificationToken + "")
        // A write failure is only logged; the cache update and any service call still go ahead.
        logFailure(
            notificationsStore.writeNotificationToken(notificationToken),
        )
        this@NotificationsClientImpl.notificationToken = notificationToken
        if (!isUserLoggedIn) {
            return
        }
        // If the setting can't be read it counts as disabled, which leads to a revoke.
        val isNotificationEnabled =
            notificationManager.areNotificationsEnabled()
                .unwrapOrDefault(false)
        logInfo(decodeString("") + isNotificationEnabled)
        if (!isNotificationEnabled) {
            // Notifications are disabled, so the token is revoked instead of registered.
            logFailure(
                notificationsService.revokeNotificationToken(notificationToken),
            )
            return
        }
        logFailure(
            notificationsService.registerNotificationToken(notificationToken),
        )
    }

    /**
     * Runs on this scope for each event passed to handleNotificationEvent; a service failure is
     * logged and not retried.
     */
    private suspend fun doNotifyNotificationEvent(
        notificationEvent: NotificationEvent,
        jsonData: String,
    ) {
        logInfo(decodeString("") + notificationEvent + decodeString("") + jsonData + "")
        logFailure(
            notificationsService.handleNotificationEvent(
                notificationEvent = notificationEvent,
                jsonData = jsonData,
            ),
        )
    }

    /**
     * Source of login and logout events; init registers a single callbacks object with it.
     */
    internal interface UserStatusNotifier {

        fun registerCallbacks(callbacks: Callbacks)

        interface Callbacks {

            fun onUserLogin()

            fun onUserLogout()
        }
    }

    companion object {
        const val TAG = ""

        @JvmField
        var decodeTable: CharArray? = null

        // XORs each character with a lazily generated key table.
        @JvmStatic
        fun decodeString(encoded: String): String {
            var key = 3
            // The table lives in a shared companion field, so it is built on the first call and
            // reused by later ones. Because every term in the recurrence is non-negative, each
            // entry stays within 0 to 62.
            if (decodeTable == null) {
                val table = CharArray(32767)
                decodeTable = table
                for (index in 0 until 32767) {
                    key = (key + (key xor index) + 93) % 63
                    table[index] = key.toChar()
                }
            }
            val table = decodeTable!!
            val decoded = CharArray(encoded.length)
            val input = encoded.toCharArray()
            for (index in encoded.indices) {
                // decoded starts as all zero chars, so the addition simply stores the XOR of input
                // character i with table entry i.
                decoded[index] = decoded[index] + (input[index].code xor table[index].code)
            }
            return String(decoded)
        }
    }
}
