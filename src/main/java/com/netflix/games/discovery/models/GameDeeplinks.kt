package com.netflix.games.discovery.models

/** The links that open a game directly. */
data class GameDeeplinks(val universalDeeplink: String?)
