/*
 * Declares activity-level hooks, which take the activity and, for creation and restore, a nullable
 * saved-state bundle, along with app-wide foreground and background hooks.
 */
package app.stats.key

import android.os.Bundle
import com.netflix.mediaclient.ui.NetflixActivity
import org.json.JSONException

// Activity and app lifecycle callbacks; every callback defaults to a no-op.
interface ActivityLifecycleListener {
    fun onActivityCreated(activity: NetflixActivity, savedInstanceState: Bundle?) {}
    fun onActivityStarted(activity: NetflixActivity) {}
    fun onActivityStopped(activity: NetflixActivity) {}
    fun onActivityRestored(activity: NetflixActivity, savedInstanceState: Bundle?) {}
    fun onAppForeground() {}
    fun onAppBackground() {}
    fun onActivityResumed(activity: NetflixActivity) {}
    fun onActivityPaused(activity: NetflixActivity) {}

    /**
     * Only the destroy hook declares JSONException, so Java callers must handle it here even
     * though the default body never throws.
     */
    @Throws(JSONException::class)
    fun onActivityDestroyed(activity: NetflixActivity) {}
}
