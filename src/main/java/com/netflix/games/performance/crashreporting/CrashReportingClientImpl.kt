/*
 * Implements both crash-reporting interfaces by passing each call, with its arguments unchanged,
 * to the CrashReportingService given at construction, and returns that service's result where
 * there is one. The class holds no other instance state. Its companion decodes its strings through
 * CrashReporterConfig.decodeString, so initializing this class first initializes
 * CrashReporterConfig and builds the key stream they share.
 */
package com.netflix.games.performance.crashreporting

class CrashReportingClientImpl(
    private val crashReportingService: CrashReportingService,
) : CrashReportingApi, CrashReportingExtendedApi {
    companion object{
        @JvmStatic
        fun initStrings(reinit: Boolean) {
            if(reinit) {
                initStrings(false)
            }
            throwableMessage = CrashReporterConfig.decodeString("")
            breadcrumbMessage = CrashReporterConfig.decodeString("")
            crashReportingServiceMessage = CrashReporterConfig.decodeString("")
            valueMessage = CrashReporterConfig.decodeString("")
            listenerMessage = CrashReporterConfig.decodeString("")
            keyMessage = CrashReporterConfig.decodeString("")
        }

        init {
            initStrings(false)
        }

        lateinit var throwableMessage: String
        lateinit var breadcrumbMessage: String
        lateinit var crashReportingServiceMessage: String
        lateinit var valueMessage: String
        lateinit var listenerMessage: String
        lateinit var keyMessage: String
    }
    /**
     * The nullable result passes through exactly as the service returns it.
     */
    override fun getSymbolicationId(): String? {
        return crashReportingService.getSymbolicationId()
    }

    override fun getCrashReporterConfig(): CrashReporterConfig {
        return crashReportingService.getCrashReporterConfig()
    }

    /**
     * Nothing is caught here, so anything the service throws propagates to the caller.
     */
    override fun forceCrash() {
        crashReportingService.forceCrash()
    }

    override fun addAttribute(key: String, value: String) {
        crashReportingService.addAttribute(key, value)
    }

    override fun leaveBreadcrumb(message: String) {
        crashReportingService.leaveBreadcrumb(message)
    }

    override fun logHandledException(throwable: Throwable) {
        crashReportingService.logHandledException(throwable)
    }

    /**
     * The listener goes to the service, and this class keeps no reference to it.
     */
    override fun registerConfigChangeListener(listener: ConfigChangeListener) {
        crashReportingService.registerConfigChangeListener(listener)
    }
}
