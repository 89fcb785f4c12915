/*
 * Builds MenuSettingsViewModel for a ViewModelProvider from a new MenuSettingsRepository and the
 * achievements repo, discovery repo and discovery logger given to the factory.
 */
package com.netflix.mediaclient.ui.menu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.netflix.games.discovery.cl.DiscoveryCl
import com.netflix.games.discovery.uiInfra.api.DiscoveryRepo
import com.netflix.games.progression.achievements.uiInfra.api.AchievementsRepo

class MenuSettingsViewModelFactory(
    private val menuCollectionsDataSource: AchievementsRepo,
    private val gamesCollectionsDataSource: DiscoveryRepo,
    private val discoveryCl: DiscoveryCl,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype of MenuSettingsViewModel; any
        // other class throws with its name.
        if (modelClass.isAssignableFrom(MenuSettingsViewModel::class.java)) {
            return MenuSettingsViewModel(MenuSettingsRepository(), menuCollectionsDataSource, gamesCollectionsDataSource, discoveryCl) as T
        }
        throw IllegalArgumentException(modelClass.name)
    }
}
