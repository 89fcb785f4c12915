package app.zalvozo

import app.activity.ActivityHost
import app.activity.ActivityStateListener

/** Tells the navigation performance tracker when the app comes to the foreground and goes to the background. */
internal class AgentStateListener(
    private val tracker: NavigationPerformanceTracker,
) : ActivityStateListener {
    override fun onFirstActivityStarted(host: ActivityHost) {
        tracker.onAppForeground()
    }

    override fun onLastActivityStopped(host: ActivityHost) {
        tracker.onAppBackground()
    }
}
