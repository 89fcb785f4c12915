package app.navigation

import com.netflix.cl.model.AppView
import com.netflix.cl.model.TrackingInfo

/** Starts the logging session of a view that the user navigated to. */
interface SessionHandle {
    /** The id of the started session, or -1 when none was started. */
    fun logNavigationStart(appView: AppView?, trackingInfo: TrackingInfo?): Long
}
