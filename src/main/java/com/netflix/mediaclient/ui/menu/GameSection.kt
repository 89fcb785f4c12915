package com.netflix.mediaclient.ui.menu

import com.netflix.games.discovery.models.GraphQLGame

/** A row of games of the games page: where it is on its page, its games so far, and where the next ones start. */
data class GameSection(
    val pageId: String,
    val cursor: String,
    val position: Int,
    val title: String?,
    val games: List<GraphQLGame>,
    val hasNextPage: Boolean,
    val endCursor: String?,
)
