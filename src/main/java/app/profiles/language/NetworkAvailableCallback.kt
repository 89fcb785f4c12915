package app.profiles.language

import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.launch

// Triggers a language sync when the device reconnects to the network.
internal class NetworkAvailableCallback(
    private val service: ProfileLanguageService,
) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        val manager = service.languageCache
        manager.launch {
            manager.syncProfile()
        }
    }
}
