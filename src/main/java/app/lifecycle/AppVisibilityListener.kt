package app.lifecycle

import app.ui.NetflixUiListener

/**
 * Without a session tracker, the SDK's screens coming into view and going away stand for the app
 * coming to the foreground and going to the background.
 */
class AppVisibilityListener(private val manager: AppLifecycleManager) : NetflixUiListener {

    override fun onNetflixUiShown() {
        manager.lifecycleRegistry.dispatchStart()
    }

    override fun onNetflixUiHidden() {
        manager.lifecycleRegistry.dispatchStop()
    }
}
