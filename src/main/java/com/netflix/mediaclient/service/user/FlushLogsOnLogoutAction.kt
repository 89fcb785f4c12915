/*
 * Reinitializes the user agent's scheduled log agent when invoked, and logs a warning for any
 * failure so the caller carries on.
 */
package com.netflix.mediaclient.service.user

import com.netflix.mediaclient.Log
import app.agent2.ScheduledAgent

class FlushLogsOnLogoutAction(
    private val userAgent: UserAgentImpl,
) {

    suspend operator fun invoke() {
        // The cast expects the log agent to be a ScheduledAgent; a failed cast is caught here too.
        try {
            (userAgent.logAgent.value as ScheduledAgent).reinitLogger()
        } catch (err: Throwable) {
            Log.warn(logTag, err, logMessage)
            // Suppressed non-fatal error
        }
    }

    private val logTag by lazy {
        StringDecoder3.decode("")
    }
    private val logMessage by lazy {
        StringDecoder3.decode("")
    }
}
