/*
 * Starts a background sync for the current profile when a network becomes available, but no more
 * often than the manager's timeout allows. onAvailable reads the manager's shared startTime and
 * then resets it, so the timeout is measured from the last time startTime was set. The sync itself
 * runs in a ZenvaDexSync2 on the IO dispatcher. When the class first loads, the companion sets
 * ZenvaDexSync2's shared stringSeed and decodes its message strings.
 */
package alrenex

import android.net.ConnectivityManager
import android.net.Network
import android.os.SystemClock

import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.user.UserAgent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConnectivityCallback(
    private val manager: ZenvaDexManager,
    private val userAgent: UserAgent
) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        // When Environment.slots reports the manager's context as offline, the method returns
        // without syncing and leaves startTime unchanged.
        if ((Environment.slots.isOffline(manager.context))) {
            return
        }
        // elapsedRealtime keeps counting during deep sleep and ignores wall-clock changes, so
        // elapsed never goes backwards because of a clock adjustment.
        val now = SystemClock.elapsedRealtime()
        val elapsed = now - manager.startTime
        // A null profile guid skips the sync and keeps startTime as it was, so the next network
        // callback can try again.
        val userId = userAgent.getCurrentProfileGuid()
        // Sync again only once the previous sync is older than the timeout.
        if (userId != null && elapsed > manager.timeoutMillis) {
            CoroutineScope(Dispatchers.IO).launch {
                Log.a(logTag, logPrefix + elapsed + logSuffix + manager.timeoutMillis + ")")
                val zenvaDexSync2 = ZenvaDexSync2(
                    userId,
                    userAgent,
                    manager.context,
                    manager.gameSession,
                    manager.eventSink
                )
                zenvaDexSync2.syncAll()
            }
            // startTime is reset right after the launch, not when syncAll finishes. A second
            // callback soon after is therefore throttled even while the first sync is still
            // running: with timeoutMillis 60000, a call 30000 ms later does nothing.
            manager.startTime = now
        }
    }

    companion object {
        init {
            initStrings(false)
            initLogStrings(false)
        }

        private lateinit var nullCheckMessage: String
        private lateinit var errorMessage: String
        private lateinit var logPrefix: String
        private lateinit var logSuffix: String
        private lateinit var logTag: String
        private lateinit var missingMessage: String

        /**
         * A true argument only makes the method run the same assignments twice.
         */
        private fun initStrings(z: Boolean) {
            if (z) {
                initStrings(false)
            }
            ZenvaDexSync2.stringSeed = 6782
            nullCheckMessage = ZenvaDexSync2.decodeString("")
        }

        private fun initLogStrings(z: Boolean) {
            if (z) {
                initLogStrings(false)
            }
            ZenvaDexSync2.stringSeed = 6782
            errorMessage = ZenvaDexSync2.decodeString("")
            logPrefix = ZenvaDexSync2.decodeString("")
            logSuffix = ZenvaDexSync2.decodeString("")
            logTag = ZenvaDexSync2.decodeString("")
            missingMessage = ZenvaDexSync2.decodeString("")
        }
    }
}
