/*
 * Turns discovery-menu actions into client-log events, each passed to Logger.logEvent. Impressions
 * become Presented, tile taps and launches become Selected on the box art, and selections become
 * CrossPlatformSharedMetadata. Page requests and the three kinds of error go only to the device
 * log under TAG. The game variants delegate to the plain ones, since GameTrackingInfo is a
 * TrackingInfo.
 */
package com.netflix.games.discovery.cl

import com.netflix.cl.Logger
import com.netflix.cl.model.AppView
import com.netflix.cl.model.CommandValue
import com.netflix.cl.model.TrackingInfo
import com.netflix.cl.model.event.discrete.Presented
import com.netflix.cl.model.event.discrete.Selected
import com.netflix.cl.model.event.discrete.game.CrossPlatformSharedMetadata
import com.netflix.games.discovery.models.GameTrackingInfo
import com.netflix.games.discovery.network.PageLoader
import com.netflix.mediaclient.Log
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

/** Logs the discovery menu's events to the client log. */
class DiscoveryClImpl : DiscoveryCl {
    /** Whether the continue-to-play button's impression was logged on this page. */
    val continueToPlayPresented: AtomicBoolean = AtomicBoolean(false)

    override fun clearSession() {
        continueToPlayPresented.set(false)
    }

    /**
     * Not a stable id: each call returns a new random UUID, so a caller that needs the same id
     * twice must keep the value.
     */
    override fun sessionId(): String = createSharedMetadataUuid()

    override fun createSharedMetadataUuid(): String = UUID.randomUUID().toString()

    override fun logGamePageRequest() {
        Log.debug(TAG, PageLoader.decryptString(""))
    }

    override fun logCommand(appView: AppView, command: CommandValue) {
        // Passes null in the places where logAppLaunch passes netflixGameMenu and trackingInfo.
        Logger.logEvent(Selected(appView, null, command, null))
    }

    override fun logImpression(trackingInfo: TrackingInfo) {
        Logger.logEvent(Presented(AppView.boxArt, false, trackingInfo))
    }

    override fun logGameImpression(trackingInfo: GameTrackingInfo) {
        logImpression(trackingInfo)
    }

    override fun logAppLaunch(trackingInfo: TrackingInfo) {
        // Differs from logGameClick only in the command: PlayGameCommand here, SelectCommand
        // there.
        Logger.logEvent(Selected(AppView.boxArt, AppView.netflixGameMenu, CommandValue.PlayGameCommand, trackingInfo))
    }

    override fun logGameClick(trackingInfo: GameTrackingInfo) {
        Logger.logEvent(Selected(AppView.boxArt, AppView.netflixGameMenu, CommandValue.SelectCommand, trackingInfo))
    }

    override fun logSelection(sharedMetadataUuid: String, trackingInfo: TrackingInfo) {
        Logger.logEvent(CrossPlatformSharedMetadata(sharedMetadataUuid, trackingInfo))
    }

    override fun logGameSelected(sharedMetadataUuid: String, trackingInfo: GameTrackingInfo) {
        logSelection(sharedMetadataUuid, trackingInfo)
    }

    override fun logError(message: String) {
        // logError, logRequestError and logDataError all write alike, to the device log only, so
        // none of them reaches the client log.
        Log.error(TAG, message)
    }

    override fun logRequestError(message: String) {
        Log.error(TAG, message)
    }

    override fun logDataError(message: String) {
        Log.error(TAG, message)
    }

    companion object {
        val TAG: String = PageLoader.decryptString("")
    }
}
