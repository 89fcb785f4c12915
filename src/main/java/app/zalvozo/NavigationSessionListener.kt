/*
 * Connects navigation-level sessions to NavigationPerformanceTracker and ignores every other
 * session type. On start, it reports the previous level, restarts trackers if tracking was off,
 * switches trackers for the view change, and then records the new level. On end, it reports the
 * ended level, takes the collector's current level and switches trackers back toward that view.
 */
package app.zalvozo

import com.netflix.cl.model.event.session.NavigationLevel
import com.netflix.cl.model.event.session.Session
import com.netflix.cl.model.event.session.SessionEnded
import com.netflix.cl.util.NavigationLevelCollector
import com.netflix.cl.util.SessionListener

internal class NavigationSessionListener(
    private val tracker: NavigationPerformanceTracker
) : SessionListener {

    override fun onStartSession(session: Session) {
        if (session !is NavigationLevel) return

        if (tracker.currentLevel == null) {
            tracker.currentLevel = session
        }
        // The report covers the outgoing level and must be scheduled before currentLevel is
        // replaced below.
        tracker.scheduleReport(tracker.currentLevel, tracker.tracking)

        if (!tracker.tracking) {
            tracker.stopTrackers()
            tracker.tracking = true
        }
        // Passes the old level's view as origin; currentLevel is updated only after this call.
        NavigationPerformanceTracker.updateTrackers(tracker, tracker.currentLevel?.view, session.view)
        tracker.currentLevel = session
    }

    override fun onEndSession(session: Session, sessionEnded: SessionEnded) {
        if (session !is NavigationLevel) return

        tracker.scheduleReport(session, tracker.tracking)
        tracker.currentLevel = NavigationLevelCollector.currentNavigationLevel
        NavigationPerformanceTracker.updateTrackers(tracker, session.view, tracker.currentLevel?.view)
    }
}
