package app.breadcrumb

import android.content.Context
import app.activity.ActivityHost
import java.util.ArrayDeque

/**
 * Keeps the trail of the latest breadcrumbs (short notes on what the SDK did last) that a crash
 * report carries, together with the app it runs in.
 */
class BreadcrumbLogger {
    var context: Context? = null
    var activityHost: ActivityHost? = null
    var appId: String? = null
    var playerId: String? = null
    private val breadcrumbs: ArrayDeque<String> = ArrayDeque()

    // Binds the trail to the app: its context, the host that tracks its activities and its app id.
    fun initialize(context: Context, activityHost: ActivityHost, appId: String?) {
        this.context = context
        this.activityHost = activityHost
        this.appId = appId
    }

    // Adds a timestamped breadcrumb, dropping the oldest one once the trail is full.
    fun leaveBreadcrumb(message: String) {
        synchronized(breadcrumbs) {
            if (breadcrumbs.size >= MAX_BREADCRUMBS) {
                breadcrumbs.removeFirst()
            }
            breadcrumbs.addLast(System.currentTimeMillis().toString() + " " + message)
        }
    }

    companion object {
        const val MAX_BREADCRUMBS: Int = 100
    }
}
