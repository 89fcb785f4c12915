package com.netflix.games.discovery.models

/** The games page of the discovery menu, by its id. */
data class GamePage(val pageId: String)
