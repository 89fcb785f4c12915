/*
 * Implements both telemetry interfaces by handing each call to one of two collaborators given at
 * construction. The attribution query goes to the TelemetryStore, while both kinds of event
 * logging go to the InGameLoggingService, with arguments unchanged. The class holds no other
 * instance state. Its companion decodes its strings through
 * FirstTimeUserExperienceStart.decodeString during class initialization.
 */
package com.netflix.games.performance.telemetry

class TelemetryClientImpl(
    private val inGameLoggingService: InGameLoggingService,
    private val telemetryStore: TelemetryStore
) : TelemetryApi, TelemetryExtendedApi {
    companion object{
        @JvmStatic
        fun initStrings(reinit: Boolean) {
            if(reinit) {
                initStrings(false)
            }
            clTypeNameMessage = FirstTimeUserExperienceStart.decodeString("")
            inGameLoggingServiceMessage = FirstTimeUserExperienceStart.decodeString("")
            eventDataJsonMessage = FirstTimeUserExperienceStart.decodeString("")
            inGameEventMessage = FirstTimeUserExperienceStart.decodeString("")
            telemetryStoreMessage = FirstTimeUserExperienceStart.decodeString("")
        }

        init {
            initStrings(false)
        }

        lateinit var clTypeNameMessage: String
        lateinit var inGameLoggingServiceMessage: String
        lateinit var eventDataJsonMessage: String
        lateinit var inGameEventMessage: String
        lateinit var telemetryStoreMessage: String
    }
    /**
     * The store's answer is returned unchanged, with no caching here, so every call asks the store
     * again.
     */
    override fun shouldEnablePlayerAttribution(): Boolean {
        return telemetryStore.shouldEnablePlayerAttribution()
    }

    /**
     * The event object is passed as-is, so its transient name field travels with the instance but
     * is skipped by Java serialization.
     */
    override fun logEvent(inGameEvent: InGameEvent) {
        inGameLoggingService.logInGameEvent(inGameEvent)
    }

    /**
     * Both strings go to the logging service unparsed; the JSON text is not checked here.
     */
    override fun sendCLEvent(clTypeName: String, eventDataJson: String) {
        inGameLoggingService.sendCLEvent(clTypeName, eventDataJson)
    }
}
