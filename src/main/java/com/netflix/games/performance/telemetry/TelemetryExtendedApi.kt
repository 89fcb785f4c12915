package com.netflix.games.performance.telemetry

/** Telemetry for games that send client-logging events of their own. */
interface TelemetryExtendedApi {
    fun shouldEnablePlayerAttribution(): Boolean

    fun sendCLEvent(clTypeName: String, eventDataJson: String)
}
