package com.netflix.games.performance.crashreporting

/** Hears the crash reporter's settings whenever they change. */
fun interface ConfigChangeListener {
    fun onConfigChanged(config: CrashReporterConfig)
}
