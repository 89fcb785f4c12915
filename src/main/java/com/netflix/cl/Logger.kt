package com.netflix.cl

import com.netflix.cl.model.ContextType
import com.netflix.cl.model.Exclusive
import com.netflix.cl.model.envelope.CompactConsolidatedLoggingEnvelope
import com.netflix.cl.model.envelope.LoggingEnvelope
import com.netflix.cl.model.envelope.ReverseDelta
import com.netflix.cl.model.envelope.SimpleOperation
import com.netflix.cl.model.event.Event
import com.netflix.cl.model.event.discrete.LoggerInitialized
import com.netflix.cl.model.event.session.Log
import com.netflix.cl.model.event.session.Session
import com.netflix.cl.model.event.session.SessionEnded
import com.netflix.cl.util.SessionListener
import java.util.SortedMap
import java.util.TreeMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The client logger. It keeps the contexts in force (added and removed by the callers) and the
 * sessions in progress, and logs events: each event is prepared (id, sequence, time) and kept, with
 * the contexts and sessions in force when it was logged, until [flush] hands the batch as one
 * [LoggingEnvelope] to the event sender that [setEventSender] set. In the envelope every event
 * adds one delta: the event and the nodes in force at that moment, each as a set operation.
 *
 * The logger is disabled (it logs no event and no session) until [start] sets the platform;
 * contexts can be put in force before.
 */
object Logger {

    /** The logger itself, for the callers that name it as Java does. */
    val INSTANCE: Logger
        get() = this

    private val lock: Any = Any()
    private val contexts: SortedMap<Long, ContextType> = TreeMap()
    private val sessions: SortedMap<Long, Session> = TreeMap()
    private val pendingState: SortedMap<Long, ContextType> = TreeMap()
    private val pendingDeltas: MutableList<ReverseDelta> = ArrayList()
    private val sessionListeners: MutableList<SessionListener> = CopyOnWriteArrayList()
    private var eventSender: EventSender? = null
    private var started: Boolean = false

    /**
     * Starts logging on the given platform: the log session starts, and the logger's
     * initialization is logged.
     */
    fun start(platform: Platform) {
        synchronized(lock) {
            Platform.setPlatform(platform)
            started = true
        }
        startSession(Log())
        logEvent(LoggerInitialized())
    }

    fun isDisabled(): Boolean = synchronized(lock) { !started }

    fun setEventSender(sender: EventSender?) {
        synchronized(lock) {
            eventSender = sender
        }
    }

    fun addSessionListeners(vararg listeners: SessionListener) {
        sessionListeners.addAll(listeners)
    }

    /**
     * Puts the context in force, also before the start; an exclusive context replaces the one of
     * its class.
     *
     * @return the context's id
     */
    fun addContext(context: ContextType?): Long? {
        if (context == null) return null
        synchronized(lock) {
            if (context is Exclusive) {
                removeExclusiveContext(context.javaClass)
            }
            context.prepareForSending()
            contexts[context.id] = context
            return context.id
        }
    }

    /**
     * @return whether a context with that id was in force
     */
    fun removeContext(contextId: Long): Boolean {
        synchronized(lock) {
            return contexts.remove(contextId) != null
        }
    }

    fun removeExclusiveContext(contextClass: Class<out ContextType>) {
        synchronized(lock) {
            contexts.values.removeAll { it.javaClass == contextClass }
        }
    }

    /**
     * Logs the event with the contexts and sessions in force.
     *
     * @return the event's id, or null when the logger is disabled
     */
    fun logEvent(event: Event?): Long? {
        if (event == null) return null
        synchronized(lock) {
            if (!started) return null
            event.prepareForSending()
            addToBatch(event)
            return event.id
        }
    }

    /**
     * Logs the start of the session, which then is in force until it ends. An exclusive session
     * first ends the one of its class in progress.
     *
     * @return the session's id, or null when the logger is disabled
     */
    fun startSession(session: Session?): Long? {
        if (session == null) return null
        val replaced: Session?
        synchronized(lock) {
            if (!started) return null
            replaced = if (session is Exclusive) sessions.values.firstOrNull { it.javaClass == session.javaClass } else null
        }
        if (replaced != null) {
            endSession(replaced, SessionEnded(replaced))
        }
        synchronized(lock) {
            session.prepareForSending()
            addToBatch(session)
            sessions[session.id] = session
        }
        for (listener in sessionListeners) {
            listener.onStartSession(session)
        }
        return session.id
    }

    /**
     * Ends the session in progress with that id, logging its end.
     */
    fun endSession(sessionId: Long?) {
        if (sessionId == null) return
        val session = synchronized(lock) { sessions[sessionId] } ?: return
        endSession(session, SessionEnded(session))
    }

    /**
     * Ends the session in progress, logging the given end event; the session is still in force for
     * its end event.
     */
    fun endSession(session: Session, sessionEnded: SessionEnded) {
        synchronized(lock) {
            if (!started || sessions[session.id] !== session) return
            sessionEnded.prepareForSending()
            addToBatch(sessionEnded)
            sessions.remove(session.id)
        }
        for (listener in sessionListeners) {
            listener.onEndSession(session, sessionEnded)
        }
    }

    /**
     * @return the exclusive session in progress that has the given context type, if any
     */
    fun getExclusiveSession(contextType: String): Session? {
        synchronized(lock) {
            return sessions.values.lastOrNull { it is Exclusive && it.types.contains(contextType) }
        }
    }

    fun existExclusiveSession(contextType: String): Boolean = getExclusiveSession(contextType) != null

    /**
     * Hands the events logged since the last flush to the event sender, as one envelope. Without
     * an event sender they are kept.
     */
    fun flush() {
        val sender: EventSender
        val envelope: LoggingEnvelope
        synchronized(lock) {
            sender = eventSender ?: return
            if (pendingDeltas.isEmpty()) return
            envelope = CompactConsolidatedLoggingEnvelope(pendingState, pendingDeltas)
            pendingState.clear()
            pendingDeltas.clear()
        }
        sender.queueEnvelope(envelope)
    }

    private fun addToBatch(event: Event) {
        val delta = ReverseDelta()
        for (node in contexts.values + sessions.values) {
            pendingState[node.id] = node
            delta.add(SimpleOperation(node.id, node))
        }
        pendingState[event.id] = event
        delta.add(SimpleOperation(event.id, event))
        pendingDeltas.add(delta)
    }
}
