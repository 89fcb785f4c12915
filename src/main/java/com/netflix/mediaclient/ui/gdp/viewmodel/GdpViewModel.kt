/*
 * Holds the loading state of one game's details page and exposes it as a read-only StateFlow.
 * fetchGame moves the state from Uninitialized or Fail to Loading, then to Success or Fail. It
 * runs in viewModelScope, so the request is cancelled when the ViewModel is cleared.
 */
package com.netflix.mediaclient.ui.gdp.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** Loads the details of the game [gameId] for its details page. */
class GdpViewModel(
    private val gameRepository: GdpGameRepository,
    private val gameId: Int,
    private val sharedMetadataUUID: String?,
) : ViewModel() {
    private val mutableState = MutableStateFlow<Async<GameDetailPageData>>(Async.Uninitialized)
    val state: StateFlow<Async<GameDetailPageData>> = mutableState.asStateFlow()

    /** Loads the game's details, unless they are loaded or loading already. */
    fun fetchGame() {
        // After a failure, calling again retries the load. Calls made while loading or after a
        // success do nothing.
        if (mutableState.value is Async.Loading || mutableState.value is Async.Success) {
            return
        }
        mutableState.value = Async.Loading
        viewModelScope.launch {
            mutableState.value = try {
                Async.Success(gameRepository.fetchGameDetailPage(gameId, sharedMetadataUUID))
            } catch (e: Exception) {
                Async.Fail(e)
            }
        }
    }

    companion object {
        @JvmStatic
        fun decodeString(s: String): String = s
    }
}
