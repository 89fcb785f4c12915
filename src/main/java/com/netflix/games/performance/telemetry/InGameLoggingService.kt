package com.netflix.games.performance.telemetry

/** Logs the game's events as the SDK's client-logging events. */
interface InGameLoggingService {
    fun logInGameEvent(event: InGameEvent)

    fun sendCLEvent(clTypeName: String, eventDataJson: String)
}
