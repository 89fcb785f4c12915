package com.netflix.games.discovery.cl

import com.netflix.cl.model.AppView
import com.netflix.cl.model.CommandValue
import com.netflix.cl.model.TrackingInfo
import com.netflix.games.discovery.models.GameTrackingInfo

/** The client-log events of the discovery menu. */
interface DiscoveryCl {
    /** Starts a new page: the once-per-page impressions may be logged again. */
    fun clearSession()

    /** A new shared-metadata id, which ties a selection to the game that it opens. */
    fun sessionId(): String

    fun createSharedMetadataUuid(): String

    fun logGamePageRequest()

    fun logCommand(appView: AppView, command: CommandValue)

    fun logImpression(trackingInfo: TrackingInfo)

    fun logGameImpression(trackingInfo: GameTrackingInfo)

    fun logAppLaunch(trackingInfo: TrackingInfo)

    fun logGameClick(trackingInfo: GameTrackingInfo)

    fun logSelection(sharedMetadataUuid: String, trackingInfo: TrackingInfo)

    fun logGameSelected(sharedMetadataUuid: String, trackingInfo: GameTrackingInfo)

    fun logError(message: String)

    fun logRequestError(message: String)

    fun logDataError(message: String)
}
