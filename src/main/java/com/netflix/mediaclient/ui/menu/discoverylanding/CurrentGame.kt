package com.netflix.mediaclient.ui.menu.discoverylanding

import com.netflix.depp.impl.pinot.model.ServerElementSectionData

/**
 * The game that the landing page is shown over: its title, and the page's single-item section that
 * presents it, once the page has one.
 */
data class CurrentGame(
    val title: String,
    val section: ServerElementSectionData.SingleItemSectionData? = null,
)
