/*
 * Exposes the tracker's shared default configs through properties that read
 * NavigationPerformanceTracker's companion on every access, and provides a log tag decoded at
 * object initialisation.
 */
package app.zalvozo

import logging.LogTagProvider

internal object TraceDefaults : LogTagProvider(BackgroundHandler.decode("")) {
    val configs: List<TraceConfig>
        get() = NavigationPerformanceTracker.configs

    val backgroundConfig: TraceConfig
        get() = NavigationPerformanceTracker.backgroundConfig

    val sessionConfig: TraceConfig
        get() = NavigationPerformanceTracker.sessionConfig

    val idleConfig: TraceConfig
        get() = NavigationPerformanceTracker.idleConfig
}
