package app.activity

import com.netflix.cl.Logger

/**
 * Hears the app come to the foreground and go to the background; when the last activity stops,
 * the client log's pending events are handed to the event sender.
 */
abstract class ActivityBase : ActivityStateListener {
    override fun onFirstActivityStarted(host: ActivityHost) {
    }

    override fun onLastActivityStopped(host: ActivityHost) {
        Logger.flush()
    }
}
