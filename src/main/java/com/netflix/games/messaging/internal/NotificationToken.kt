/*
 * Wraps a notification token string in an inline value class, with parse as the checked way to
 * build one from raw input.
 */
package com.netflix.games.messaging.internal

import com.netflix.games.Result
import kotlin.jvm.JvmInline
import kotlin.jvm.JvmStatic

@JvmInline
value class NotificationToken(val value: String) {
    sealed interface ParseError {
        object Blank : ParseError {
            override fun toString(): String {
                return NotificationsClientImpl.decodeString("")
            }
        }
    }

    /**
     * Embeds the raw value, so logging a token prints it in full.
     */
    override fun toString(): String {
        return NotificationsClientImpl.decodeString("") + value + ""
    }

    companion object {
        @JvmStatic
        fun parse(value: String): Result<NotificationToken, ParseError> {
            return when {
                value.isBlank() -> Result.Failure(ParseError.Blank)
                else -> Result.Success(NotificationToken(value))
            }
        }
    }
}
