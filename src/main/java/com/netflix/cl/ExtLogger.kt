package com.netflix.cl

import com.netflix.cl.model.context.SeveredForVppa
import com.netflix.cl.model.event.session.SessionCanceled
import com.netflix.cl.model.event.session.SessionEnded
import com.netflix.cl.model.event.session.action.Action
import com.netflix.cl.model.event.session.action.ActionFailed

/**
 * Helpers over [Logger] for the exclusive actions: ending, canceling or failing the one in
 * progress, named by its context type.
 */
object ExtLogger {

    fun endExclusiveAction(contextType: String) {
        val action = exclusiveAction(contextType) ?: return
        Logger.endSession(action, SessionEnded(action))
    }

    fun cancelExclusiveAction(contextType: String) {
        val action = exclusiveAction(contextType) ?: return
        Logger.endSession(action, SessionCanceled(action))
    }

    fun failedExclusiveAction(contextType: String, error: String?) {
        val action = exclusiveAction(contextType) ?: return
        Logger.endSession(action, ActionFailed(action, error))
    }

    /**
     * Severs the logging from what came before, for VPPA: the events logged so far are flushed,
     * and those logged from now on carry the [SeveredForVppa] context.
     */
    fun reinitForVppa() {
        Logger.flush()
        Logger.addContext(SeveredForVppa())
    }

    private fun exclusiveAction(contextType: String): Action? {
        if (Logger.isDisabled()) return null
        return Logger.getExclusiveSession(contextType) as? Action
    }
}
