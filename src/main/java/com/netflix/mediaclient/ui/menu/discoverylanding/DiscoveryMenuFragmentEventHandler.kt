/*
 * Gives the landing's composables one entry point for taps, impressions and requests for more
 * content, with the events as a sealed set so that a handler's when can cover every case.
 */
package com.netflix.mediaclient.ui.menu.discoverylanding

import android.content.Context
import com.netflix.depp.impl.pinot.model.ServerElementEntityData
import com.netflix.depp.impl.pinot.model.ServerElementPageData.PageData
import com.netflix.depp.impl.pinot.model.ServerElementSectionData

/**
 * Takes what the player does on the discovery landing page.
 */
interface DiscoveryMenuFragmentEventHandler {
    fun handleEvent(event: Event)

    sealed class Event {
        object OpenGameHandle : Event()
        object OpenProfileSelector : Event()
        object OpenAccountSetting : Event()
        object OpenCommunityGuidelines : Event()
        object OpenHelp : Event()
        object OpenSignOut : Event()
        object OpenAchievements : Event()
        object OpenContinueToPlayImpression : Event()
        // expanded tells which button was tapped: false only for the small button beside the logo
        // in the portrait home, true for the full button elsewhere.
        data class OpenContinueToPlay(val expanded: Boolean) : Event()
        // context is the composition's LocalContext, which DiscoveryPage reads at the time of the
        // click.
        data class EntityClicked(val game: ServerElementEntityData, val context: Context) : Event()
        data class EntityImpression(val game: ServerElementEntityData) : Event()
        // This event and the next are sent from the renderer's onCombine: a section asking for
        // more items, or the whole page asking for more sections.
        data class FetchMoreGamesForSection(val data: ServerElementSectionData) : Event()
        data class FetchMoreSection(val data: PageData) : Event()
    }
}
