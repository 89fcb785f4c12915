/*
 * Routes user events from the discovery composables to the owning fragment's settings or discovery
 * view model. isResume is fixed at construction and decides whether play or resume analytics views
 * and commands are sent. Both view models are read from the fragment when each event arrives, so
 * events are valid only after the fragment's onCreateView has run.
 */
package com.netflix.mediaclient.ui.menu.discoverylanding

import com.netflix.cl.Logger
import com.netflix.cl.model.AppView
import com.netflix.cl.model.CommandValue
import com.netflix.cl.model.event.discrete.Presented

/**
 * Implementation of [DiscoveryMenuFragmentEventHandler].
 */
class DiscoveryMenuFragmentEventHandlerImpl(
    private val fragment: DiscoveryMenuFragment,
    private val isResume: Boolean
) : DiscoveryMenuFragmentEventHandler {

    /**
     * Account, profile, help and achievement events go to settingsViewModel. Catalog entity and
     * paging events go to discoveryViewModel.
     */
    override fun handleEvent(event: DiscoveryMenuFragmentEventHandler.Event) {
        when (event) {
            is DiscoveryMenuFragmentEventHandler.Event.OpenGameHandle -> {
                fragment.settingsViewModel.openGameHandle()
            }
            is DiscoveryMenuFragmentEventHandler.Event.OpenProfileSelector -> {
                fragment.settingsViewModel.openProfileSelector()
            }
            is DiscoveryMenuFragmentEventHandler.Event.OpenAccountSetting -> {
                fragment.settingsViewModel.openAccountSetting()
            }
            is DiscoveryMenuFragmentEventHandler.Event.OpenCommunityGuidelines -> {
                fragment.settingsViewModel.openCommunityGuidelines()
            }
            is DiscoveryMenuFragmentEventHandler.Event.OpenHelp -> {
                fragment.settingsViewModel.openHelp()
            }
            is DiscoveryMenuFragmentEventHandler.Event.OpenSignOut -> {
                fragment.settingsViewModel.openSignOut()
            }
            is DiscoveryMenuFragmentEventHandler.Event.OpenAchievements -> {
                fragment.settingsViewModel.onAchievements()
            }
            is DiscoveryMenuFragmentEventHandler.Event.EntityClicked -> {
                fragment.discoveryViewModel.onEntityClicked(
                    entityData = event.game,
                    context = event.context
                )
            }
            is DiscoveryMenuFragmentEventHandler.Event.EntityImpression -> {
                fragment.discoveryViewModel.onEntityImpression(entityData = event.game)
            }
            is DiscoveryMenuFragmentEventHandler.Event.FetchMoreGamesForSection -> {
                fragment.discoveryViewModel.fetchMoreGamesForSection(section = event.data)
            }
            is DiscoveryMenuFragmentEventHandler.Event.FetchMoreSection -> {
                fragment.discoveryViewModel.fetchMoreSection(pageData = event.data)
            }
            is DiscoveryMenuFragmentEventHandler.Event.OpenContinueToPlay -> {
                // expanded picks the full or minimized button view. For example, isResume = true
                // with expanded = false sends resumeGameButtonMinimized with ResumeGameCommand.
                if (isResume) {
                    fragment.settingsViewModel.onContinueToPlay(
                        appView = if (event.expanded) {
                            AppView.resumeGameButton
                        } else {
                            AppView.resumeGameButtonMinimized
                        },
                        command = CommandValue.ResumeGameCommand
                    )
                } else {
                    fragment.settingsViewModel.onContinueToPlay(
                        appView = if (event.expanded) {
                            AppView.playGameButton
                        } else {
                            AppView.playGameButtonMinimized
                        },
                        command = CommandValue.PlayGameCommand
                    )
                }
            }
            is DiscoveryMenuFragmentEventHandler.Event.OpenContinueToPlayImpression -> {
                // The impression always uses the full-size button view, even when the button is
                // shown minimized.
                val appView = if (isResume) AppView.resumeGameButton else AppView.playGameButton
                val discoveryClient = fragment.discoveryClient
                // The impression is logged only once per client
                if (!discoveryClient.continueToPlayPresented.get()) {
                    discoveryClient.continueToPlayPresented.set(true)
                    Logger.INSTANCE.logEvent(Presented(appView, false, null))
                }
            }
        }
    }
}
