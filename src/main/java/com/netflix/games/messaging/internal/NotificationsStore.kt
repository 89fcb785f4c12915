package com.netflix.games.messaging.internal

import com.netflix.games.Result

    /**
     * This is an internal class which should not be exposed or used by external clients.
     *
     * Storage layer for notification tokens.
     */
    public interface NotificationsStore {
        /**
         * Writes a notification token to the persistent storage.
         */
        public suspend fun writeNotificationToken(
            notificationToken: NotificationToken
        ): Result<Unit, WriteNotificationTokenError>

        /**
         * Reads the notification token from the persistent storage.
         */
        public suspend fun readNotificationToken(): Result<NotificationToken, ReadNotificationTokenError>

        /**
         * Possible errors when writing a notification token.
         */
        public sealed interface WriteNotificationTokenError {
            /**
             * An error occurred while writing the notification token resulting in a [Throwable].
             */
            public data class System(public val throwable: Throwable) : WriteNotificationTokenError
        }

        /**
         * Possible errors when reading a notification token.
         */
        public sealed interface ReadNotificationTokenError {
            /**
             * An error occurred while reading the notification token resulting in a [Throwable].
             */
            public data class System(public val throwable: Throwable) : ReadNotificationTokenError

            /**
             * A notification token was successfully read but the stored value could not be parsed into a valid
             * notification token.
             */
            public data class ParseError(public val error: NotificationToken.ParseError) : ReadNotificationTokenError

            /**
             * A notification token has not be set yet and read.
             */
            public object NotSet : ReadNotificationTokenError
        }
    }
