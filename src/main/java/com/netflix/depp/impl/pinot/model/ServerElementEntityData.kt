package com.netflix.depp.impl.pinot.model

import app.data.ProfileFragment
import app.hash.SectionMetadata
import app.model.TrackingInfoRecord
import app.ui.ItemContent
import com.netflix.cl.model.TrackingInfo

internal sealed interface ServerElementEntityData : ItemContent {

    data class ServerElementEntityDataOne(
        override val data: ProfileFragment,
        val sectionMetadata: SectionMetadata,
        val rank: Int,
    ) : ServerElementEntityData {
        val trackingInfo: TrackingInfo? by lazy {
            data.author?.gameNode?.onGame?.let { game ->
                TrackingInfoRecord(
                    entityId = game.gameId,
                    unifiedEntityId = game.unifiedEntityId,
                    sectionTitle = sectionMetadata.name.orEmpty(),
                    rank = rank,
                    position = sectionMetadata.position,
                    totalInSection = sectionMetadata.limit,
                    boxshotUrl = data.author?.container?.imageItem?.basicImage?.value,
                )
            }
        }
    }

    data class ServerElementEntityDataTwo(
        override val data: ProfileFragment,
        val sectionMetadata: SectionMetadata,
        val rank: Int,
    ) : ServerElementEntityData {
        val trackingInfo: TrackingInfo? by lazy {
            data.stats?.first?.fragment?.node?.let { node ->
                TrackingInfoRecord(
                    entityId = node.count,
                    unifiedEntityId = node.label,
                    sectionTitle = sectionMetadata.name.orEmpty(),
                    rank = rank,
                    position = sectionMetadata.position,
                    totalInSection = sectionMetadata.limit,
                    boxshotUrl = data.stats?.second?.basicImageItem?.basicImage?.value,
                )
            }
        }
    }

    data class ServerElementEntityDataThree(
        override val data: ProfileFragment,
        val sectionMetadata: SectionMetadata,
        val rank: Int,
    ) : ServerElementEntityData {
        val trackingInfo: TrackingInfo? by lazy {
            data.stats?.first?.fragment?.node?.let { node ->
                TrackingInfoRecord(
                    entityId = node.count,
                    unifiedEntityId = node.label,
                    sectionTitle = sectionMetadata.name.orEmpty(),
                    rank = rank,
                    position = sectionMetadata.position,
                    totalInSection = sectionMetadata.limit,
                    boxshotUrl = data.stats?.second?.basicImageItem?.basicImage?.value,
                )
            }
        }
    }
}
