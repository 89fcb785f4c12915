/*
 * An event with a fixed name and a payload made of a step number, a step name and a description.
 * The companion decodes its strings during class initialization, so eventName is already set when
 * the superclass constructor call reads it.
 */
package com.netflix.games.performance.telemetry

class FirstTimeUserExperienceStepComplete(
    val stepNumber: Double,
    val stepName:String,
    val stepDesc:String="",
    ) : InGameEvent(eventName) {
    companion object{
        @JvmStatic
        fun initStrings(reinit: Boolean) {
            if(reinit) {
                initStrings(false)
            }
            eventName = FirstTimeUserExperienceStart.decodeString("")
            stepDescMessage = FirstTimeUserExperienceStart.decodeString("")
            stepNameMessage = FirstTimeUserExperienceStart.decodeString("")
        }

        init {
            initStrings(false)
        }

        lateinit var eventName: String
        lateinit var stepDescMessage: String
        lateinit var stepNameMessage: String
    }
}
