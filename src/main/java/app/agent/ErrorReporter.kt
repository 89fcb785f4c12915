/*
 * Sends configuration errors both to the local error log and to the analytics logger as an
 * ErrorOccurred event of type config. Each event carries the current game play session id.
 */
package app.agent

import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.NetflixPlatformProvider

object ErrorReporter {

    private lateinit var component: String
    private lateinit var tag: String
    private lateinit var nullMessage: String

    init {
        initStrings(false)
    }

    fun initStrings(initialized: Boolean) {
        if (initialized) initStrings(false)
        nullMessage = StringDecoder.decode("")
        tag = StringDecoder.decode("")
        component = StringDecoder.decode("")
    }

    /**
     * The message serves as both the log text and the event's error text, and the exception's
     * stack trace goes into ErrorDetails. Each call produces one log entry and one event.
     */
    fun reportError(msg: String, e: Exception) {
        Log.error(tag, msg, e)
        Logger.logEvent(
            ErrorOccurred(
                null,
                ErrorType.config,
                ErrorDetails(
                    msg,
                    component,
                    false,
                    Log.stackTraceOf(e),
                    null
                ),
                NetflixPlatformProvider.gamePlaySessionId
            )
        )
    }
}
