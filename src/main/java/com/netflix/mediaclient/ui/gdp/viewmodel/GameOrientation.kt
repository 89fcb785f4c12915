package com.netflix.mediaclient.ui.gdp.viewmodel

/** The orientation that a game is played in, which its media are shown in. */
enum class GameOrientation {
    PORTRAIT,
    LANDSCAPE,
}
