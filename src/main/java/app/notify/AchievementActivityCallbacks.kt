package app.notify

import android.app.Activity
import app.activity.BaseActivityCallbacks
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Activity lifecycle callbacks for [ClientReadyListener]. A resumed activity that is not the tracked one is handed
 * to the listener. Pausing the tracked activity clears it, cancels the listener's job and dismisses the
 * notification on the main thread.
 */
class AchievementActivityCallbacks(internal val listener: ClientReadyListener) : BaseActivityCallbacks() {

    override fun onActivityPaused(activity: Activity) {
        val trackedActivity = listener.activityRef?.get() ?: return
        if (trackedActivity == activity) {
            listener.activityRef = null
            listener.job?.cancel()
            listener.job = null
            CoroutineScope(Dispatchers.Main).launch {
                listener.dismissNotification()
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        val trackedActivity = listener.activityRef?.get()
        if (trackedActivity != null && trackedActivity == activity) return
        listener.trackActivity(activity, 500L)
    }
}
