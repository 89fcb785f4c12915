/*
 * Handles platform callbacks for one GameSession. An error is only logged. When a user agent is
 * ready, it is stored on the session and wired into the syncer, its database and its callbacks in
 * a fixed order. After that, a profile listener is added and a first profile sync is requested.
 * Last, slot deletion starts in the session scope, so it finishes after the callback returns.
 */
package app.zenvadex

import agent.PlatformListener
import app.zenvadex.sync.ProfileChangeListener
import alrenex.Environment
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.UserAgent
import kotlinx.coroutines.launch

/**
 * Platform listener of a [GameSession]: logs status changes and, once a user agent is set,
 * attaches it to the session's cloud save syncer, registers a profile listener and
 * launches a slot deletion in the session scope.
 */
class SessionListener2(
    private val session: GameSession
) : PlatformListener {

    override fun onError(status: Status) {
        // Logs the status only; the session's state is left unchanged.
        Log.c(logTag, statusPrefix + status)
    }

    override fun onUserAgentReady(agent: UserAgent) {
        Log.a(logTag, startMessage)

        // Set first, so session.currentStatus no longer returns NO_USER_AGENT even if a later step
        // throws.
        session.userAgent = agent
        val syncer = session.syncer
        val repository = session.userDataStore
        // The syncer gets the agent and repository before database.initialize receives the same
        // two values.
        syncer.userAgent = agent
        syncer.repository = repository
        syncer.database.initialize(agent, repository)

        // The callbacks receive agent, request queue and storage before the profile listener is
        // added and syncProfile is called.
        val callbacks = syncer.callbacks
        callbacks.userAgent = agent
        callbacks.counter = syncer.requestQueue
        callbacks.client = syncer.storage

        agent.addListener(ProfileChangeListener(callbacks))
        callbacks.syncProfile(syncTargetMessage)
        Log.a(logTag, doneMessage)

        // launch returns at once, so slot deletion runs on the IO dispatcher after the done
        // message has been logged.
        session.scope.launch {
            Environment.slots.deleteSlot(null, session.userDataStore)
        }
    }

    companion object {
        internal lateinit var statusParamName: String
        internal lateinit var storageParamName: String
        internal lateinit var boundAgentParamName: String
        internal lateinit var userAgentPropertyName: String
        internal lateinit var syncTargetMessage: String
        internal lateinit var agentParamName: String
        internal lateinit var logTag: String
        internal lateinit var startMessage: String
        internal lateinit var repositoryParamName: String
        internal lateinit var setterParamName: String
        internal lateinit var statusPrefix: String
        internal lateinit var requestQueueParamName: String
        internal lateinit var doneMessage: String

        /**
         * Runs when the class loads, so every label and message is set before the first callback.
         */
        init {
            initStrings(false)
        }

        @JvmStatic
        fun initStrings(reload: Boolean) {
            if (reload) {
                initStrings(false)
            }
            statusParamName = StringDecoder.decode("")
            storageParamName = StringDecoder.decode("")
            boundAgentParamName = StringDecoder.decode("")
            userAgentPropertyName = StringDecoder.decode("")
            syncTargetMessage = StringDecoder.decode("")
            agentParamName = StringDecoder.decode("")
            logTag = StringDecoder.decode("")
            startMessage = StringDecoder.decode("")
            repositoryParamName = StringDecoder.decode("")
            setterParamName = StringDecoder.decode("")
            statusPrefix = StringDecoder.decode("")
            requestQueueParamName = StringDecoder.decode("")
            doneMessage = StringDecoder.decode("")
        }
    }
}
