package com.netflix.mediaclient.ui.menu

/** Which discovery landing the menu shows: before or after the game is played, or at the profiles gate. */
enum class MenuSettingType {
    DISCOVERY_HOME_PRE_PLAY,
    DISCOVERY_HOME_POST_PLAY,
    DISCOVERY_PROFILE_GATE_PRE_PLAY,
}
