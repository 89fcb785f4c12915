package com.netflix.games.messaging.internal

import com.netflix.games.Result
import com.netflix.games.messaging.notifications.NotificationEvent

    /**
     * This is an internal class which should not be exposed or used by external clients.
     */
    public interface NotificationsService {
        /**
         * Register a notification token with the service.
         */
        public suspend fun registerNotificationToken(
            notificationToken: NotificationToken
        ): Result<Unit, RegisterNotificationTokenError>

        /**
         * Revoke a notification token with the service.
         */
        public suspend fun revokeNotificationToken(
            notificationToken: NotificationToken
        ): Result<Unit, RevokeNotificationTokenError>

        /**
         * Notify the service that a new notification event has been received.
         */
        public suspend fun handleNotificationEvent(
            notificationEvent: NotificationEvent,
            jsonData: String
        ): Result<Unit, NotifyNotificationEventError>

        /**
         * Errors for registering a notification token.
         */
        public sealed interface RegisterNotificationTokenError {
            /**
             * A error occurred within the client SDK.
             */
            public data class System(public val throwable: Throwable) : RegisterNotificationTokenError

            /**
             * A error occurred with the network transmission.
             */
            public data class Network(public val statusCode: Int, public val message: String?) :
                RegisterNotificationTokenError

            /**
             * The network is offline.
             */
            public object Offline : RegisterNotificationTokenError {
                override fun toString(): String = NotificationsClientImpl.decodeString("")
            }

            /**
             * A timeout occurred.
             */
            public object Timeout : RegisterNotificationTokenError {
                override fun toString(): String = NotificationsClientImpl.decodeString("")
            }
        }

        /**
         * Errors for revoking a notification token.
         */
        public sealed interface RevokeNotificationTokenError {
            /**
             * A error occurred within the client SDK.
             */
            public data class System(public val throwable: Throwable) : RevokeNotificationTokenError

            /**
             * A error occurred with the network transmission.
             */
            public data class Network(public val statusCode: Int, public val message: String?) :
                RevokeNotificationTokenError

            /**
             * The network is offline.
             */
            public object Offline : RevokeNotificationTokenError {
                override fun toString(): String = NotificationsClientImpl.decodeString("")
            }

            /**
             * A timeout occurred.
             */
            public object Timeout : RevokeNotificationTokenError {
                override fun toString(): String = NotificationsClientImpl.decodeString("")
            }
        }

        /**
         * Errors for notifying a notification event.
         */
        public sealed interface NotifyNotificationEventError {
            /**
             * A error occurred within the client SDK.
             */
            public data class System(public val throwable: Throwable) : NotifyNotificationEventError
        }
    }
