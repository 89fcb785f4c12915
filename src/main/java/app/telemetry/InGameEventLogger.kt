/*
 * Implements the in-game logging service. Each incoming event, either an InGameEvent or a type
 * name with a JSON string, is turned into a TelemetryEvent by EventBuilder using the tracker's
 * current session id, then handed to the event sink. It is also checked against two event types
 * that set or clear the app context's session id. The two entry points run these steps in
 * different orders. An IllegalArgumentException from building or logging, such as an over-long
 * payload, is caught and logged as an error, so that event never reaches the sink.
 */
package app.telemetry

import app.auth.gate.GamingSessionTracker
import logging.LoggerFactory
import com.netflix.games.performance.telemetry.InGameEvent
import com.netflix.games.performance.telemetry.InGameLoggingService
import com.netflix.games.util.Logger
import com.netflix.nfgsdk.internal.GameAppContext
import security.tracking.EventLogger
import security.tracking.EventSink

class InGameEventLogger internal constructor(
    loggerFactory: LoggerFactory,
    eventLogger: EventLogger,
    @JvmField val sessionIdProvider: GamingSessionTracker,
    @JvmField val appContext: GameAppContext
) : InGameLoggingService {

    @JvmField
    val logger: Logger = loggerFactory

    @JvmField
    val eventSink: EventSink = eventLogger

    // Sets or clears the app context's session id for the two session event types.
    private fun applySessionId(telemetryEvent: TelemetryEvent) {
        // The id is read with optInt and a fallback of -1, so a missing or unreadable value leaves
        // the context unchanged; an id of 42 is stored as the string "42".
        if (telemetryEvent.eventType == TelemetryEvent.decode("")) {
            val gameSessionId = telemetryEvent.payload.optInt(TelemetryEvent.decode(""), -1)
            if (gameSessionId != -1) {
                logger.info(TelemetryEvent.decode(""), "${TelemetryEvent.decode("")}$gameSessionId")
                appContext.sessionId = gameSessionId.toString()
            }
        } else if (telemetryEvent.eventType == TelemetryEvent.decode("")) {
            logger.info(TelemetryEvent.decode(""), TelemetryEvent.decode(""))
            // The second type clears the session id whatever its payload holds.
            appContext.sessionId = null
        }
    }

    override fun logInGameEvent(event: InGameEvent) {
        val msg = TelemetryEvent.decode("")

        try {
            // The tracker is asked at call time, and a null id is passed through as the event's
            // gameplay session id.
            val telemetryEvent = EventBuilder.createFromEvent(event, sessionIdProvider.getCurrentSessionId())
            applySessionId(telemetryEvent)

            (eventSink as EventLogger).logEvent(telemetryEvent)

            logger.info(TelemetryEvent.decode(""), "$msg${event.name}${TelemetryEvent.decode("")}$event")
        } catch (ex: IllegalArgumentException) {
            // A null exception message is logged as an empty string.
            logger.error(TelemetryEvent.decode(""), ex.message ?: "")
        }
    }

    override fun sendCLEvent(clTypeName: String, eventDataJson: String) {
        val msg = TelemetryEvent.decode("")

        try {
            val telemetryEvent = EventBuilder.createFromJson(
                clTypeName, eventDataJson, sessionIdProvider.getCurrentSessionId()
            )

            (eventSink as EventLogger).logEvent(telemetryEvent)

            // Here the session id is applied only after the sink has the event, the reverse of
            // logInGameEvent.
            applySessionId(telemetryEvent)

            logger.info(TelemetryEvent.decode(""), "$msg$clTypeName${TelemetryEvent.decode("")}$eventDataJson")
        } catch (ex: IllegalArgumentException) {
            logger.error(TelemetryEvent.decode(""), ex.message!!)
        }
    }
}
