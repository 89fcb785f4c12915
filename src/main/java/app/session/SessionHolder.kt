/*
 * Holds an EventLogger but exposes it only through its EventSink type.
 */
package app.session

import security.tracking.EventLogger
import security.tracking.EventSink

class SessionHolder(sessionManager: EventLogger) {

    val sessionManager: EventSink = sessionManager
}
