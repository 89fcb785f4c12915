package com.netflix.mediaclient.ui

import app.ui.NetflixUiListener
import com.netflix.mediaclient.service.NetflixPlatformProvider

/** Lets listeners hear when the SDK's screens come to the front or all leave it; holds the screens' string decoders. */
object UiVisibilityManager {
    /** The listener hears the SDK's screens being shown and hidden, as the platform's activity tracker sees them. */
    @JvmStatic
    fun registerUiVisibilityChangeListener(listener: NetflixUiListener) {
        NetflixPlatformProvider.netflixPlatform?.agentRegistry?.contextHolder?.addUiListener(listener)
    }

    @JvmStatic
    fun decodeString(s: String): String = s
}
