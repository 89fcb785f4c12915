/*
 * Builds DiscoveryViewModel for a ViewModelProvider from the discovery repo, the logger and the
 * menu type the landing was opened for; a request for any other class throws
 * IllegalArgumentException with its name.
 */
package com.netflix.mediaclient.ui.menu.discoverylanding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.netflix.games.discovery.cl.DiscoveryCl
import com.netflix.games.discovery.uiInfra.api.DiscoveryRepo
import com.netflix.mediaclient.ui.menu.MenuSettingType

class DiscoveryViewModelFactory(
    private val repo: DiscoveryRepo,
    private val cl: DiscoveryCl,
    private val menuSetting: MenuSettingType,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(DiscoveryViewModel::class.java)) {
            return DiscoveryViewModel(repo, cl, menuSetting) as T
        }
        throw IllegalArgumentException(modelClass.name)
    }
}
