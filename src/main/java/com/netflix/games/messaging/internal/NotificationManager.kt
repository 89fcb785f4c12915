/*
 * Declares a synchronous check of whether notifications are enabled, giving a Boolean on success
 * or a System error that wraps a throwable.
 */
package com.netflix.games.messaging.internal

import com.netflix.games.Result

internal interface NotificationManager {
    fun areNotificationsEnabled(): Result<Boolean, AreNotificationsEnabledError>

    sealed interface AreNotificationsEnabledError {
        data class System(val throwable: Throwable) : AreNotificationsEnabledError {
            override fun toString(): String {
                return NotificationsClientImpl.decodeString("") + throwable + ""
            }
        }
    }
}
