package com.netflix.mediaclient.ui.menu

/**
 * Which discovery landing the menu shows: before or after the game is played, or at the profiles gate;
 * [path] is the landing's page on the server.
 */
enum class MenuSettingType(val path: String) {
    DISCOVERY_HOME_PRE_PLAY(FetchMoreGamesBySectionParams.decode("")),
    DISCOVERY_HOME_POST_PLAY(FetchMoreGamesBySectionParams.decode("")),
    DISCOVERY_PROFILE_GATE_PRE_PLAY(FetchMoreGamesBySectionParams.decode("")),
}
