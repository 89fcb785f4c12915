package com.netflix.cl.util

import com.netflix.cl.Logger
import com.netflix.cl.model.event.session.NavigationLevel
import com.netflix.cl.model.event.session.Session
import com.netflix.cl.model.event.session.SessionEnded

/**
 * Keeps the navigation level sessions in progress, as the logger starts and ends them; the current
 * navigation level is the one started last.
 */
object NavigationLevelCollector : SessionListener {
    private val levels: MutableList<NavigationLevel> = ArrayList()
    private var listening: Boolean = false

    @JvmStatic
    val currentNavigationLevel: NavigationLevel?
        get() = synchronized(levels) { levels.lastOrNull() }

    /**
     * Registers the collector with the logger, once.
     */
    @JvmStatic
    @Synchronized
    fun initListener() {
        if (!listening) {
            listening = true
            Logger.addSessionListeners(this)
        }
    }

    override fun onStartSession(session: Session) {
        if (session is NavigationLevel) {
            synchronized(levels) { levels.add(session) }
        }
    }

    override fun onEndSession(session: Session, sessionEnded: SessionEnded) {
        if (session is NavigationLevel) {
            synchronized(levels) { levels.remove(session) }
        }
    }
}
