/*
 * Network callback that logs when a network becomes available and then asks the StatsManager to
 * schedule a flush for the current profile.
 */
package app.core

import android.net.ConnectivityManager
import android.net.Network
import com.netflix.mediaclient.Log

class NetworkChangeCallback(private val owner: StatsManager) : ConnectivityManager.NetworkCallback() {

    companion object {
        private val logTag: String
            get() = StatTimeoutTask.decode("")

        private val availableMessage: String
            get() = StatTimeoutTask.decode("")
    }

    override fun onAvailable(network: Network) {
        Log.a(logTag, availableMessage)
        // Returns early without scheduling when there is no user agent or its current profile GUID
        // is null.
        owner.scheduleFlush(owner.userAgent?.currentProfileGuid ?: return)
    }
}
