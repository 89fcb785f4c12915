package com.netflix.mediaclient.ui.menu

/** What the menu shows about the device and the versions of the SDK and the game. */
data class MenuAboutGame(
    val esn: String,
    val sdkVersion: String,
    val gameVersion: String,
    val gameBuildVersion: String?,
)
