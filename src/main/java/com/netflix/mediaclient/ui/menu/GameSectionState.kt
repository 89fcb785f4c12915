package com.netflix.mediaclient.ui.menu

/** A row of games and the state of the load of its next games. */
data class GameSectionState(
    val data: GameSection,
    val loadingState: LoadingState,
)
