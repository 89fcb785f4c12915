/*
 * Accepts deep-link reports through DeepLinksApi and forwards them to a DeepLinksService without
 * blocking the caller. handleDeepLink starts a coroutine in the class's own scope, which logs the
 * URL and flag, calls the service, and passes its result to logFailure.
 */
package com.netflix.games.messaging.internal

import com.netflix.games.messaging.deeplinks.DeepLinksApi
import com.netflix.games.util.Logger
import com.netflix.games.util.LoggingContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

internal class DeepLinksClientImpl(
    private val deepLinksService: DeepLinksService,
    override val logger: Logger,
    override val tag: String = NotificationsClientImpl.decodeString(""),
    override val coroutineContext: CoroutineContext = Dispatchers.IO,
) : DeepLinksApi, CoroutineScope, LoggingContext {
    override fun handleDeepLink(
        deepLinkUrl: String,
        processedByGame: Boolean,
    ) {
        // Returns at once, so the caller never sees the outcome or an exception thrown inside the
        // coroutine.
        launch {
            doHandleDeepLink(deepLinkUrl, processedByGame)
        }
    }

    private suspend fun doHandleDeepLink(
        deepLinkUrl: String,
        processedByGame: Boolean,
    ) {
        logInfo(
            NotificationsClientImpl.decodeString("") + deepLinkUrl + NotificationsClientImpl.decodeString("") + processedByGame + ""
        )

        // The service result goes nowhere else, so logFailure is the only place a failure shows
        // up.
        deepLinksService.handleDeepLink(deepLinkUrl, processedByGame).logFailure()
    }

    companion object {
        const val TAG = ""
    }
}
