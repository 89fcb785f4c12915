package app.net

import android.content.Context
import android.net.ConnectivityManager
import app.agent2.NetworkStateTracker

/**
 * Whether the device has a network, as the logging agent last saw it: sending waits while there is
 * none, and a change puts the new connection in the client log's context.
 */
class NetworkState {
    @Volatile
    var connected: Boolean = false
        private set

    private var loaded = false

    private fun readConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        @Suppress("DEPRECATION")
        return manager?.activeNetworkInfo?.isConnectedOrConnecting == true
    }

    /** Reads the connection now. */
    @Synchronized
    fun load(context: Context) {
        connected = readConnected(context)
        loaded = true
    }

    /** True while sending should wait for a network. */
    fun isPending(): Boolean = !connected

    /** Reads the connection again; true when it changed, which also updates the log's context. */
    @Synchronized
    fun refresh(context: Context): Boolean {
        val now = readConnected(context)
        val changed = !loaded || now != connected
        connected = now
        loaded = true
        if (changed) {
            NetworkStateTracker.updateConnectionContext(context)
        }
        return changed
    }
}
