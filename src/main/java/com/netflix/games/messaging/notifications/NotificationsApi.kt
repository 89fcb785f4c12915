package com.netflix.games.messaging.notifications

/** The game's notification calls: its push token, and what happened to each notification. */
interface NotificationsApi {
    fun registerNotificationToken(notificationToken: String)

    fun handleNotificationEvent(notificationEvent: NotificationEvent, jsonData: String)
}
