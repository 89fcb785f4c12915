package com.netflix.mediaclient.service.user

/** What the user agent shows before play: nothing, the menu, or the profile gate. */
enum class ProfileGateMode {
    NONE,
    MENU,
    GATE,
}
