/*
 * Wraps a profile fragment with its section metadata and rank as one of three entity variants.
 * Each variant builds its tracking record lazily on first read, from its own path into the
 * fragment, and yields null when that path is missing. The section's name, limit and position,
 * plus the rank, fill the same record fields in every variant.
 */
package com.netflix.depp.impl.pinot.model

import app.data.ProfileFragment
import app.hash.SectionMetadata
import app.model.TrackingInfoRecord
import app.ui.ItemContent
import com.netflix.cl.model.TrackingInfo

sealed interface ServerElementEntityData : ItemContent {
    /** The entity's place in its section. */
    val rank: Int

    data class ServerElementEntityDataOne(
        override val data: ProfileFragment,
        val sectionMetadata: SectionMetadata,
        override val rank: Int,
    ) : ServerElementEntityData {
        /**
         * Computed once per instance; a null result is also kept, so later reads return null
         * without retrying.
         */
        val trackingInfo: TrackingInfo? by lazy {
            // Only a game reached through the author yields a record; the image URL comes from the
            // author's container and may be null on its own.
            data.author?.gameNode?.onGame?.let { game ->
                TrackingInfoRecord(
                    code = game.gameId,
                    name = game.unifiedEntityId,
                    type = sectionMetadata.name.orEmpty(),
                    count = sectionMetadata.limit,
                    index = rank,
                    value = sectionMetadata.position,
                    message = data.author?.container?.item?.basicImage?.url,
                )
            }
        }
    }

    data class ServerElementEntityDataTwo(
        override val data: ProfileFragment,
        val sectionMetadata: SectionMetadata,
        override val rank: Int,
    ) : ServerElementEntityData {
        val trackingInfo: TrackingInfo? by lazy {
            // Takes code and label from the first stats element and the image URL from the second;
            // a missing first node gives null even when an image exists.
            data.stats?.first?.payload?.node?.let { node ->
                TrackingInfoRecord(
                    code = node.count,
                    name = node.label,
                    type = sectionMetadata.name.orEmpty(),
                    count = sectionMetadata.limit,
                    index = rank,
                    value = sectionMetadata.position,
                    message = data.stats?.second?.basicImageItem?.basicImage?.url,
                )
            }
        }
    }

    /**
     * Builds the same record as the second variant; being a separate class still lets callers tell
     * the two apart by type.
     */
    data class ServerElementEntityDataThree(
        override val data: ProfileFragment,
        val sectionMetadata: SectionMetadata,
        override val rank: Int,
    ) : ServerElementEntityData {
        val trackingInfo: TrackingInfo? by lazy {
            data.stats?.first?.payload?.node?.let { node ->
                TrackingInfoRecord(
                    code = node.count,
                    name = node.label,
                    type = sectionMetadata.name.orEmpty(),
                    count = sectionMetadata.limit,
                    index = rank,
                    value = sectionMetadata.position,
                    message = data.stats?.second?.basicImageItem?.basicImage?.url,
                )
            }
        }
    }
}
