/*
 * One tracked view with its session id, -1 when not running.
 */
package app.navigation

import com.netflix.cl.model.AppView
import com.netflix.cl.model.TrackingInfo

class NavigationEntry(
    val view: AppView,
    var sessionId: Long,
    val trackingInfo: TrackingInfo?
)
