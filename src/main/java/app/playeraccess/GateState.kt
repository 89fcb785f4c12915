package app.playeraccess

/** Where a check of the player's access ended. */
enum class GateState {
    READY,
    GRANTED,
    SIGNED_IN,
    SKIPPED,
    PROFILE_GATE,
    LOGIN_REQUIRED,
    LOGGED_OUT,
    LOGOUT_REQUESTED,
    FAILED,
    NOT_CHECKED,
    HOME_PRE_PLAY,
    PROFILE_GATE_PRE_PLAY,
}
