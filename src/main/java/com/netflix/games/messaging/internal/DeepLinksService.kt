/*
 * Declares the suspending contract for handling a deep link, whose result is Unit on success or
 * one of two errors: a wrapped throwable or a rejected URL.
 */
package com.netflix.games.messaging.internal

import com.netflix.games.Result

internal interface DeepLinksService {

    suspend fun handleDeepLink(
        deepLinkUrl: String,
        processedByGame: Boolean
    ): Result<Unit, HandleDeepLinkError>

    /**
     * Sealed, so a when over these cases needs no else branch; each toString includes its payload
     * for logging.
     */
    sealed interface HandleDeepLinkError {
        data class System(val throwable: Throwable) : HandleDeepLinkError {
            override fun toString(): String {
                return NotificationsClientImpl.decodeString("") + throwable + ""
            }
        }

        data class MalformedUrl(val url: String) : HandleDeepLinkError {
            override fun toString(): String {
                return NotificationsClientImpl.decodeString("") + url + ""
            }
        }
    }
}
