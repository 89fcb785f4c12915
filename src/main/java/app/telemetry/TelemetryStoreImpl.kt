/*
 * Enables player attribution only when the profile agent's cached config has the flag exactly
 * true; a null flag counts as off.
 */
package app.telemetry

import app.agent.ProfileAgent
import app.agent.UserSessionAgent
import com.netflix.games.performance.telemetry.TelemetryStore

/**
 * Implementation of the game platform's telemetry store interface.
 */
class TelemetryStoreImpl(@JvmField val state: UserSessionAgent) : TelemetryStore {
    override fun shouldEnablePlayerAttribution() =
        (state as ProfileAgent).configCache.value.config.isPlayerAttributionEnabled == true
}
