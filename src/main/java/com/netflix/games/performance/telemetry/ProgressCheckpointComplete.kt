/*
 * An event with a fixed name and a payload of checkpoint number, name, type and description. The
 * companion decodes the name and three field strings during class initialization, so eventName is
 * set before the superclass constructor reads it.
 */
package com.netflix.games.performance.telemetry

class ProgressCheckpointComplete(
    val checkpointNumber: Double,
    val checkpointName:String,
    val checkpointType:String,
    val checkpointDesc:String="",
    ) : InGameEvent(eventName) {
    companion object{
        @JvmStatic
        fun initStrings(reinit: Boolean) {
            if(reinit) {
                initStrings(false)
            }
            eventName = FirstTimeUserExperienceStart.decodeString("")
            checkpointNameMessage = FirstTimeUserExperienceStart.decodeString("")
            checkpointDescMessage = FirstTimeUserExperienceStart.decodeString("")
            checkpointTypeMessage = FirstTimeUserExperienceStart.decodeString("")
        }

        init {
            initStrings(false)
        }

        lateinit var eventName: String
        lateinit var checkpointNameMessage: String
        lateinit var checkpointDescMessage: String
        lateinit var checkpointTypeMessage: String
    }
}
