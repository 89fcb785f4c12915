package com.netflix.games.performance.telemetry

/** The game's telemetry calls: its in-game events. */
interface TelemetryApi {
    fun logEvent(inGameEvent: InGameEvent)
}
