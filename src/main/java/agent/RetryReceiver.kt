/*
 * Restarts a pending retry delay each time a broadcast arrives, so the platform's retryRunnable
 * runs one second after the latest broadcast.
 */
package agent

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.NetflixPlatformImpl

class RetryReceiver(private val platform: NetflixPlatformImpl) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        Log.info(receiverLogTag, receiverLogMessage)
        // Removing the queued runnable before posting collapses bursts: broadcasts at 0 ms and 500
        // ms lead to a single run at 1500 ms.
        platform.handler.removeCallbacks(platform.retryRunnable)
        platform.handler.postDelayed(platform.retryRunnable, 1000L)
    }

    companion object {
        /**
         * Assigned by initStrings from the companion init, before onReceive logs with them.
         */
        lateinit var receiverLogTag: String
        lateinit var contextParamName: String
        lateinit var intentParamName: String
        lateinit var receiverLogMessage: String
        lateinit var uninitializedHandlerMessage: String

        init {
            initStrings(false)
        }

        fun initStrings(z: Boolean) {
            if (z) {
                initStrings(false)
            }
            receiverLogTag = StatusCallback.decodeString("")
            intentParamName = StatusCallback.decodeString("")
            contextParamName = StatusCallback.decodeString("")
            receiverLogMessage = StatusCallback.decodeString("")
            uninitializedHandlerMessage = StatusCallback.decodeString("")
        }
    }
}
