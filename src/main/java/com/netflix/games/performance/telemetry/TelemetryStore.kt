package com.netflix.games.performance.telemetry

/** The telemetry settings of the current account. */
interface TelemetryStore {
    fun shouldEnablePlayerAttribution(): Boolean
}
