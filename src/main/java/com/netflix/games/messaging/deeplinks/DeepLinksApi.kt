package com.netflix.games.messaging.deeplinks

/** The game hands the SDK each deep link it was opened with, and whether it handled the link itself. */
interface DeepLinksApi {
    fun handleDeepLink(deepLinkUrl: String, processedByGame: Boolean)
}
