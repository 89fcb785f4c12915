package com.netflix.mediaclient.ui.menu

/**
 * Which menu shows: a discovery landing, before or after the game is played or at the profiles gate, whose
 * [path] is the landing's page on the server; or the settings menu, which has no landing page.
 */
enum class MenuSettingType(val path: String) {
    DISCOVERY_HOME_PRE_PLAY(FetchMoreGamesBySectionParams.decode("")),
    DISCOVERY_HOME_POST_PLAY(FetchMoreGamesBySectionParams.decode("")),
    DISCOVERY_PROFILE_GATE_PRE_PLAY(FetchMoreGamesBySectionParams.decode("")),
    SETTINGS(""),
}
