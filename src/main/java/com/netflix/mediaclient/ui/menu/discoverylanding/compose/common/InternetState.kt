package com.netflix.mediaclient.ui.menu.discoverylanding.compose.common

/** Whether the landing page can be shown from the network, or is offline with nothing to show. */
enum class InternetState {
    ONLINE,
    OFFLINE,
}
