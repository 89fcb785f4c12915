/*
 * Builds the ViewModel for one game's details page with the repository, game id and metadata id it
 * needs, because ViewModelProvider cannot pass constructor arguments by itself.
 */
package com.netflix.mediaclient.ui.gdp.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class GdpViewModelFactory(
    private val gameRepository: GdpGameRepository,
    private val gameId: Int,
    private val sharedMetadataUUID: String?,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(GdpViewModel::class.java)) {
            return GdpViewModel(gameRepository, gameId, sharedMetadataUUID) as T
        }
        throw IllegalArgumentException(modelClass.name)
    }
}
