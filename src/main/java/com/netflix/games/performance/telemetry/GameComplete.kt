/*
 * A payload-free event whose name is the companion's eventName, which is decoded during class
 * initialization before any constructor runs.
 */
package com.netflix.games.performance.telemetry

class GameComplete : InGameEvent(eventName) {
    companion object{
        @JvmStatic
        fun initStrings(reinit: Boolean) {
            if(reinit) {
                initStrings(false)
            }
            eventName = FirstTimeUserExperienceStart.decodeString("")
        }

        init {
            initStrings(false)
        }

        lateinit var eventName: String
    }
}
