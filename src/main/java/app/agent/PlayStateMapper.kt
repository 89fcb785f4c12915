package app.agent

import app.input.NgpHomeExperience
import discovery.GateDecision

/** Maps the configuration's home experience to the discovery landing shown before play, if any. */
object PlayStateMapper {
    fun gateDecision(experience: NgpHomeExperience?): GateDecision? =
        when (experience) {
            NgpHomeExperience.DEFAULT -> GateDecision.HOME_PRE_PLAY
            null -> null
        }
}
