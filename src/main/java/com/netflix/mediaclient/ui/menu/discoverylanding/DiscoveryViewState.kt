package com.netflix.mediaclient.ui.menu.discoverylanding

import com.netflix.depp.impl.pinot.model.ServerElementPageData.PageData
import com.netflix.mediaclient.ui.menu.LoadingState

/**
 * The state of the discovery landing page: its data once loaded, and where its load is.
 */
data class DiscoveryViewState(
    val data: PageData? = null,
    val pageLoadingState: LoadingState = LoadingState.INITIAL,
)
