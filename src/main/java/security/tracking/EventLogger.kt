package security.tracking

import com.netflix.cl.Logger
import com.netflix.cl.model.event.Event

/** Hands each event to the client log, which files it under the session and contexts now open. */
class EventLogger : EventSink {

    fun logEvent(event: Event): Long? = Logger.logEvent(event)
}
