/*
 * Base of the telemetry events, keeping the name in a transient field that Java serialization
 * skips. Its companion calls decodeTelemetryString directly.
 */
package com.netflix.games.performance.telemetry

abstract class InGameEvent(@field:Transient val name: String) {
    companion object{
        @JvmStatic
        fun initStrings(reinit: Boolean) {
            if(reinit) {
                initStrings(false)
            }
            nameMessage = decodeTelemetryString("")
        }

        init {
            initStrings(false)
        }

        lateinit var nameMessage: String
    }
}
