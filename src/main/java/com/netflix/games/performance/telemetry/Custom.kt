/*
 * Sends a name chosen by the caller straight to InGameEvent and keeps a data string alongside it.
 * When the class is first initialized, its companion decodes two strings through
 * FirstTimeUserExperienceStart.decodeString.
 */
package com.netflix.games.performance.telemetry

class Custom(name: String, val data: String) : InGameEvent(name) {
    companion object{
        @JvmStatic
        fun initStrings(reinit: Boolean) {
            if(reinit) {
                initStrings(false)
            }
            dataMessage = FirstTimeUserExperienceStart.decodeString("")
            nameMessage = FirstTimeUserExperienceStart.decodeString("")
        }

        init {
            initStrings(false)
        }

        lateinit var dataMessage: String
        lateinit var nameMessage: String
    }
}
