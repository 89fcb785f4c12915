package com.netflix.mediaclient.ui.menu

import com.netflix.games.discovery.models.GamePage

/** The games page of the menu: the page, the state of its load, and its rows. */
data class GamePageState(
    val page: GamePage? = null,
    val loadingState: LoadingState = LoadingState.INITIAL,
    val gameSectionsStates: List<GameSectionState> = emptyList(),
)
