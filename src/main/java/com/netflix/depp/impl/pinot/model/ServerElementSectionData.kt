/*
 * Models the sections of a page, deriving each section's id, name, position and limit from its
 * SectionType data and row. Three lazily loaded variants build their item list by appending this
 * page's entities to the previously loaded ones, each reading a different path inside the data.
 * The other two variants carry no items or cursor.
 */
package com.netflix.depp.impl.pinot.model

import common.HashableSection
import common.LazyLoadType
import app.data.SectionType
import app.hash.SectionMetadata
import app.ui.ItemContent

/**
 * Sealed interface for page sections.
 * Lazily loaded sections build their item list from the section data, appending the
 * entities of the current page to the previously loaded items.
 */
sealed interface ServerElementSectionData : ItemContent, HashableSection, SectionMetadata {
    /**
     * Source for the derived id, name and limit below.
     */
    override val data: SectionType

    override val id: String
        get() = data.id

    override val name: String?
        get() = data.title

    /**
     * Position simply mirrors the row supplied at construction.
     */
    override val position: Int
        get() = row

    /**
     * Falls back to 0 when stats or its count is null, so a section without stats reports a limit
     * of 0.
     */
    override val limit: Int
        get() = data.stats?.count ?: 0

    /**
     * Holds no item list or cursor and is not a LazyLoadType.
     */
    data class SingleItemSectionData(
        override val data: SectionType,
        override val requestId: String?,
        override val row: Int,
        override val sectionEdgeId: String,
        override val trackingId: Int?,
    ) : ServerElementSectionData

    /**
     * Reads entities from data.payload.payload. Indices come from the unfiltered edge list, so a
     * skipped null edge leaves a gap: with 3 previous items and edges [a, null, b], a gets index 3
     * and b gets index 5.
     */
    data class NodeSectionData(
        override val data: SectionType,
        override val requestId: String?,
        override val row: Int,
        override val sectionEdgeId: String,
        override val trackingId: Int?,
        override val endCursor: String? = null,
        val previousItems: List<ServerElementEntityData> = listOf(),
    ) : ServerElementSectionData, LazyLoadType {
        // Previously loaded items followed by the entities of this page, positioned after them.
        val items: List<ServerElementEntityData> =
            previousItems + (data.payload?.payload?.pinotEntityConnection?.items ?: emptyList())
                .mapIndexedNotNull { index, edge ->
                    edge?.node?.pinotUIEntity?.let { createEntity(it, this, previousItems.size + index) }
                }
    }

    /**
     * Same item building as the node variant, but reads entities from data.cast.node.
     */
    data class ConnectionSectionData(
        override val data: SectionType,
        override val requestId: String?,
        override val row: Int,
        override val sectionEdgeId: String,
        override val trackingId: Int?,
        override val endCursor: String? = null,
        val previousItems: List<ServerElementEntityData> = listOf(),
    ) : ServerElementSectionData, LazyLoadType {
        // Previously loaded items followed by the entities of this page, positioned after them.
        val items: List<ServerElementEntityData> =
            previousItems + (data.cast?.node?.pinotEntityConnection?.items ?: emptyList())
                .mapIndexedNotNull { index, edge ->
                    edge?.node?.pinotUIEntity?.let { createEntity(it, this, previousItems.size + index) }
                }
    }

    /**
     * Same item building as the node variant, but reads entities from data.artwork.artwork.
     */
    data class EdgeSectionData(
        override val data: SectionType,
        override val requestId: String?,
        override val row: Int,
        override val sectionEdgeId: String,
        override val trackingId: Int?,
        override val endCursor: String? = null,
        val previousItems: List<ServerElementEntityData> = listOf(),
    ) : ServerElementSectionData, LazyLoadType {
        // Previously loaded items followed by the entities of this page, positioned after them.
        val items: List<ServerElementEntityData> =
            previousItems + (data.artwork?.artwork?.pinotEntityConnection?.items ?: emptyList())
                .mapIndexedNotNull { index, edge ->
                    edge?.node?.pinotUIEntity?.let { createEntity(it, this, previousItems.size + index) }
                }
    }

    /**
     * Like the single-item variant, it carries only the base fields with no items or cursor.
     */
    data class PlainSectionData(
        override val data: SectionType,
        override val requestId: String?,
        override val row: Int,
        override val sectionEdgeId: String,
        override val trackingId: Int?,
    ) : ServerElementSectionData
}
