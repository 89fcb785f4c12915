package com.netflix.games.performance.crashreporting

/** The game's crash-report calls: notes and attributes that the next report carries, handled exceptions. */
interface CrashReportingApi {
    fun leaveBreadcrumb(message: String)

    fun addAttribute(key: String, value: String)

    fun logHandledException(throwable: Throwable)
}
