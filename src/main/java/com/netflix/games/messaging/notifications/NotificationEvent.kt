package com.netflix.games.messaging.notifications

/** What happened to a notification, as the game reports it. */
enum class NotificationEvent {
    Delivered,
    Received,
    Clicked,
    Dismissed,
    DeliveryFailed,
    Scheduled,
}
