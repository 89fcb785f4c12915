package com.netflix.games.discovery.uiInfra.api

import app.data.SectionType
import app.graphql.ListHolder
import com.netflix.games.discovery.network.DiscoveryPageResult
import com.netflix.games.discovery.network.DiscoverySectionResult

/** Loads the games that the menu and its discovery landing show. */
interface DiscoveryRepo {
    /** The menu's games page. */
    suspend fun loadGamePage(): DiscoveryPageResult

    /** The games of the row [cursor] that come after [afterCursor]. */
    suspend fun loadSection(cursor: String, afterCursor: String): DiscoverySectionResult

    /** The discovery landing at [path]; throws when it can't be had. */
    suspend fun fetchPage(path: String): ListHolder

    /** The items of the landing's section [sectionId] that come after [endCursor]; throws when they can't be had. */
    suspend fun fetchSectionItems(sectionId: String, endCursor: String?): SectionType

    /** The sections of the landing at [path] that come after [endCursor]; throws when they can't be had. */
    suspend fun fetchMoreSections(path: String, endCursor: String?): ListHolder
}
