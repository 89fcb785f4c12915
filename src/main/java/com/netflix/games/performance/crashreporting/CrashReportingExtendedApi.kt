package com.netflix.games.performance.crashreporting

/** What the game's own crash reporter reads: the report settings, their changes, and a test crash. */
interface CrashReportingExtendedApi {
    fun getSymbolicationId(): String?

    fun getCrashReporterConfig(): CrashReporterConfig

    fun registerConfigChangeListener(listener: ConfigChangeListener)

    fun forceCrash()
}
