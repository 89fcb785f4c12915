package notifier.api

/** Where the achievement notifications' events come from: the game-play session they are logged under. */
interface NotificationEventSource {
    val sourceName: String?
}
