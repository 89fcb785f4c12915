package com.netflix.depp.impl.pinot.model

import common.HashableSection
import common.LazyLoadType
import app.data.SectionType
import app.ui.ItemContent

/**
 * Sealed interface for page sections.
 * Lazily loaded sections build their item list from the section data, appending the
 * entities of the current page to the previously loaded items.
 */
sealed interface ServerElementSectionData : ItemContent, HashableSection {

    data class SingleItemSectionData(
        override val data: SectionType,
        override val requestId: String?,
        override val row: Int,
        override val sectionEdgeId: String,
        override val trackingId: Int?,
    ) : ServerElementSectionData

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
            previousItems + (data.nodeSection?.content?.entities?.edges ?: emptyList())
                .mapIndexedNotNull { index, edge ->
                    edge.node?.entity?.let { createServerElementEntityData(it, this, previousItems.size + index) }
                }
    }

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
            previousItems + (data.connectionSection?.content?.entities?.edges ?: emptyList())
                .mapIndexedNotNull { index, edge ->
                    edge.node?.entity?.let { createServerElementEntityData(it, this, previousItems.size + index) }
                }
    }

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
            previousItems + (data.edgeSection?.content?.entities?.edges ?: emptyList())
                .mapIndexedNotNull { index, edge ->
                    edge.node?.entity?.let { createServerElementEntityData(it, this, previousItems.size + index) }
                }
    }

    data class PlainSectionData(
        override val data: SectionType,
        override val requestId: String?,
        override val row: Int,
        override val sectionEdgeId: String,
        override val trackingId: Int?,
    ) : ServerElementSectionData
}
