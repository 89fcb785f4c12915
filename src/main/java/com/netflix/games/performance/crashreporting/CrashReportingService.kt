package com.netflix.games.performance.crashreporting

/** The SDK's crash reporter, as the public crash-reporting client reaches it. */
interface CrashReportingService {
    fun getSymbolicationId(): String?

    fun getCrashReporterConfig(): CrashReporterConfig

    fun forceCrash()

    fun addAttribute(key: String, value: String)

    fun leaveBreadcrumb(message: String)

    fun logHandledException(throwable: Throwable)

    fun registerConfigChangeListener(listener: ConfigChangeListener)
}
