package com.netflix.mediaclient.service.user

/** What the configuration asks to show before play when a profile is ready: nothing, the menu, or the gate. */
enum class ProfileGateSetting {
    NONE,
    MENU,
    GATE,
}
