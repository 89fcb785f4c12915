package discovery

/** The discovery landing that the configuration asks for before the game is played. */
enum class GateDecision {
    HOME_PRE_PLAY,
    PROFILE_PRE_PLAY,
}
