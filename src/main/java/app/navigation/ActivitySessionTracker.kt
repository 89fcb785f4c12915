/*
 * Maps each NetflixActivity to a positive integer key, groups keys by task id, and keeps for each
 * key a list of NavigationEntry records whose session ids come from the NavigationTracker.
 * Lifecycle callbacks drive the state. onActivityRestored opens the top-level NavigationLevel
 * session on first use and assigns or restores a key. The pause and stop callbacks end entry
 * sessions and drop the activity; once no activity is mapped they end the top session and call
 * onAllClosed. Saved bundles hold the task's key list and each key's view names, so entries can be
 * rebuilt with id -1 and started again by startKeyedSessions. Every instance method is
 * @Synchronized on the tracker.
 */
package app.navigation

import android.app.Activity
import android.os.Bundle
import android.util.SparseArray
import logging.LogTagProvider
import app.stats.key.ActivityLifecycleListener
import com.netflix.cl.ExtLogger
import com.netflix.cl.Logger
import com.netflix.cl.model.AppView
import com.netflix.cl.model.CommandValue
import com.netflix.cl.model.TrackingInfo
import com.netflix.cl.model.event.session.NavigationLevel
import com.netflix.cl.model.event.session.action.Navigate
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.ui.NetflixActivity
import com.netflix.nfgsdk.internal.qoe.api.navigation.RenderCompletionReason
import java.util.LinkedList
import java.util.WeakHashMap
import navigation.session.NavigationSessionManager
import navigation.session.NavigationViewTracker

/**
 * Maps the navigation levels in the activity stack to logging sessions
 */
class ActivitySessionTracker(
    navigationTracker: NavigationTracker,
    private val onFirstSession: () -> Unit,
    private val onAllClosed: () -> Unit
) : NavigationSessionManager, ActivityLifecycleListener {

    /**
     * The same object as navigationTracker, held as a SessionHandle and cast back to
     * NavigationTracker wherever logNavigationStart is needed.
     */
    private val sessionHandler: SessionHandle = navigationTracker

    /**
     * -1 means no task; onActivityPaused sets currentTaskId to -1 when a task's last-listed
     * activity pauses, and saveSessionState then falls back to previousTaskId.
     */
    private var previousTaskId: Int = -1
    private var currentTaskId: Int = -1
    /**
     * Keys start at 1 because restoreKeyedEntry rejects any key of 0 or below.
     */
    private var nextActivityKey: Int = 1
    // map of task id to activity keys
    private val taskActivities = SparseArray<ArrayList<Int>>()
    // map of activity to key
    internal val activityKeys = WeakHashMap<NetflixActivity, Int>()
    // map of activity key to navigation sequence
    internal val keyedSessions = SparseArray<LinkedList<NavigationEntry>>()

    /**
     * Id of the top-level NavigationLevel session, null while none is running; the null check
     * makes onFirstSession and onAllClosed fire once per top session.
     */
    private var sessionId: Long? = null

    /**
     * Adds the key to the activity's task list, creating the list if needed, then logs the current
     * uiScreen. addNavigationEntry stores the entry under the key found in activityKeys, not under
     * this parameter.
     */
    @Synchronized
    fun registerActivity(activityKey: Int, self: NetflixActivity) {
        ensureTaskEntry(self.taskId)
        taskActivities[self.taskId]?.add(activityKey)
        // Copied into a local so the null check can smart-cast it before reading name.
        val origination = self.origination
        val originInfo =
            if (origination != null) OriginInfo(
                origination.name
            ) else null
        addNavigationEntry(self, self.uiScreen, originInfo)
    }

    /**
     * Finishes the running exclusive Navigate session, if there is one
     */
    @Synchronized
    fun endExclusiveNavigation() {
        // The exclusive session is looked up only while logging is enabled; it is fetched again as
        // Navigate purely for the log line before endExclusiveAction ends it.
        val exclusiveSession = if (Logger.isDisabled()) null else Logger.getExclusiveSession("")
        if (exclusiveSession != null && !Logger.isDisabled()) {
            // stop the running navigation level session
            val navigate = Logger.getExclusiveSession("") as Navigate?
            Log.a(Companion.logTag, "" + navigate?.view + " ${navigate?.parentView}")
            ExtLogger.endExclusiveAction("")
        }
    }

    /**
     * For a mapped activity, moves its key to the end of its task list, or registers it if the
     * list lacked it. It then restarts stopped entry sessions, either for the whole task when the
     * task changed or for this key alone, and records the task as current. Example: task 7 with
     * list [1, 2] and key 1 becomes [2, 1].
     */
    @Synchronized
    override fun onActivityDestroyed(netflixActivity: NetflixActivity) {
        Log.a(Companion.logTag, "")
        val activityKey = activityKeys[netflixActivity]
        if (activityKey == null) {
            Log.c(Companion.logTag, "" + netflixActivity)
        } else {
            val taskList = taskActivities[netflixActivity.taskId]
            // remove here takes the element, not an index, and returns whether it was present.
            val known = taskList != null && taskList.remove(activityKey)
            if (known) {
                // move the activity to the end of its task
                taskActivities[netflixActivity.taskId].add(activityKey)
            }
            if (!known) {
                Log.a(Companion.logTag, "")
                registerActivity(activityKey, netflixActivity)
            } else if (currentTaskId != netflixActivity.taskId) {
                switchToTask(netflixActivity.taskId)
            } else {
                // startSubSession false makes each restarted entry start a Navigate session first,
                // if none is running.
                startKeyedSessions(false, activityKey)
            }
            currentTaskId = netflixActivity.taskId
        }
    }

    /**
     * Add an entry to our internal list of sessions and start a sub session of the current session
     * if the current session has already started.
     */
    @Synchronized
    fun addNavigationEntry(
        netflixActivity: NetflixActivity,
        nextAppView: AppView,
        info: TrackingInfo?
    ) {
        // A Navigate session is ensured only when some key already has entries, so the very first
        // view logged has no Navigate session before it. The entry list for a key is created on
        // first use.
        val activityKey = activityKeys[netflixActivity]
        if (activityKey == null) {
            Log.c(Companion.logTag, "" + netflixActivity)
        } else {
            // Ensure there is an existing navigation level session
            if (keyedSessions.size() != 0) {
                startNavigationSession(nextAppView, null, info)
            }
            if (keyedSessions[activityKey] == null) {
                keyedSessions.put(activityKey, LinkedList())
            }
            val entry = NavigationEntry(
                nextAppView,
                (sessionHandler as NavigationTracker).logNavigationStart(nextAppView, info),
                info
            )
            keyedSessions[activityKey]?.add(entry)
        }
        // Runs even when the activity has no key and nothing was logged.
        netflixActivity.startRenderNavigationLevelSession()
    }

    /**
     * Start a new logging session of type Navigate unless there is one already running
     */
    @Synchronized
    fun startNavigationSession(
        nextDestination: AppView?,
        trackingInfoHolder: CommandValue?,
        newTrackingInfo: TrackingInfo?
    ) {
        // Starting is skipped while any exclusive session runs or logging is disabled, so repeated
        // calls during one navigation have no effect.
        val exclusiveSession = if (Logger.isDisabled()) null else Logger.getExclusiveSession("")
        if (exclusiveSession == null && !Logger.isDisabled()) {
            Log.a(Companion.logTag, "$nextDestination")
            Logger.startSession(
                Navigate(
                    nextDestination, null, trackingInfoHolder, newTrackingInfo
                )
            )
        }
    }

    /**
     * Saves the current task, or the previous one when the current is -1; with both at -1 the
     * bundle stays empty. It writes the given key, the task's key list, and for each listed key
     * only its view names, so session ids and tracking info are not kept.
     */
    @Synchronized
    fun saveSessionState(activityKey: Int): Bundle {
        val bundle = Bundle()

        val saveTask: Int = if (currentTaskId == -1) {
            previousTaskId
        } else {
            currentTaskId
        }

        if (saveTask > -1) {
            bundle.putInt("", activityKey)
            val activities = taskActivities[saveTask]
            if (activities != null) {
                bundle.putIntegerArrayList("", activities)
                // This loop variable shadows the parameter, which was already written above.
                for (activityKey in activities) {
                    val taskAppView = ArrayList<String>()
                    if (keyedSessions[activityKey] != null) {
                        for (entry in keyedSessions[activityKey]!!) {
                            taskAppView.add(entry.view.name)
                        }
                    }
                    bundle.putStringArrayList("" + activityKey, taskAppView)
                }
            }
        }
        return bundle
    }

    /**
     * Close any sessions started in this task
     */
    @Synchronized
    fun closeTaskSessions(taskId: Int) {
        // sessionClosed true makes each running entry end after an appBackground CloseAppCommand
        // navigation, and with no activity passed there is no render cancel.
        taskActivities[taskId]?.let { jobs ->
            for (key in jobs) {
                endKeyedSessions(key, sessionClosed = true)
            }
        }
    }

    @Synchronized
    fun ensureTaskEntry(taskId: Int) {
        // indexOfKey is negative only when the task has no list, so an existing list is left as
        // is.
        if (taskActivities.indexOfKey(taskId) < 0) {
            taskActivities.put(taskId, ArrayList())
        }
    }

    /**
     * Remove an activity from our internal map of activities
     */
    @Synchronized
    fun removeActivity(activityKey: Int, activity: NetflixActivity) {
        // Acts only if the activity still holds this key. The key is removed from every task's
        // list, not only its own, and its entries are discarded without ending their sessions, so
        // callers run endKeyedSessions first.
        val id = activityKeys[activity]
        if (id != null && id == activityKey) {

            for (index in 0 until taskActivities.size()) {
                taskActivities.valueAt(index)?.remove(activityKey)
            }
            keyedSessions.remove(activityKey)

            NavigationViewTracker.endViewSession(
                this,
                activity,
                activity.uiScreen,
                null
            )
        }
    }

    /**
     * Start navigation sessions for views tracked in the given activity
     */
    @Synchronized
    private fun startKeyedSessions(startSubSession: Boolean, activityKey: Int) {
        // Only entries whose id is -1 (ended earlier or restored from a bundle) are logged again,
        // so calling this twice does not start a view twice.
        Log.a(Companion.logTag, "$activityKey$startSubSession")
        val keyedEntries = keyedSessions[activityKey]
        if (keyedEntries != null) {
            for (entry in keyedEntries) {
                if (entry.sessionId == -1L) {
                    if (!startSubSession) {
                        startNavigationSession(null, null, null)
                    }
                    entry.sessionId = (sessionHandler as NavigationTracker).logNavigationStart(entry.view, entry.trackingInfo)
                }
            }
        }
    }

    /**
     * End the running sessions of the views tracked in the given activity, preceded by a back or
     * close navigation when needed
     */
    @Synchronized
    fun endKeyedSessions(
        activityKey: Int,
        sessionClosed: Boolean = false,
        activity: NetflixActivity? = null
    ) {
        // A back navigation is logged only when not closing and more than one key has entries.
        // Example: two tracked keys give a backButton BackCommand before each running entry ends,
        // while one key gives none.
        val navigateBack = !sessionClosed && keyedSessions.size() > 1
        val keyedEntries = keyedSessions[activityKey]
        if (keyedEntries != null) {
            for (entry in keyedEntries) {
                if (entry.sessionId != -1L) {
                    if (navigateBack) {
                        startNavigationSession(AppView.backButton, CommandValue.BackCommand, entry.trackingInfo)
                    } else if (sessionClosed) {
                        startNavigationSession(AppView.appBackground, CommandValue.CloseAppCommand, entry.trackingInfo)
                    }
                    activity?.endRenderNavigationLevelSession(RenderCompletionReason.CANCELED)
                    val entrySessionId = entry.sessionId
                    if (!Logger.isDisabled()) {
                        Log.a(Companion.logTag, "" + entrySessionId + "")
                        Logger.endSession(entrySessionId)
                    }
                    // Reset even while logging is disabled, so startKeyedSessions treats the entry
                    // as stopped and starts it again.
                    entry.sessionId = -1L
                }
            }
        }
    }

    @Synchronized
    fun restoreTaskState(activity: Activity, bundle: Bundle) {
        // This local shadows the property, which is why the put below goes through this.
        val taskActivities = bundle.getIntegerArrayList("")
        if (taskActivities != null) {
            Log.a(
                Companion.logTag,
                "" + taskActivities.joinToString("")
            )
            // The saved list replaces any list for this task; restoreKeyedEntry then finds each
            // key already present and adds no duplicates.
            this.taskActivities.put(activity.taskId, taskActivities)
            for (activityKey in taskActivities) {
                restoreKeyedEntry(activity.taskId, activityKey, bundle)
            }
        } else {
            Log.c(Companion.logTag, "")
        }
    }

    @Synchronized
    override fun onActivityCreated(netflixActivity: NetflixActivity, bundle: Bundle?) {
        // Only a mapped activity writes its saved session state, as a nested bundle, and nothing
        // is written when bundle is null.
        val activityKey = activityKeys[netflixActivity]
        if (activityKey != null) {
            val innerBundle = saveSessionState(activityKey)
            bundle?.putBundle("", innerBundle)
        }
    }

    /**
     * Restore the state of an activity that is being restored after being destroyed
     */
    @Synchronized
    private fun restoreKeyedEntry(
        taskId: Int,
        activityKey: Int?,
        bundle: Bundle
    ) {
        Log.a(Companion.logTag, "" + activityKey)
        // Skips null keys, keys of 0 or below, and tasks without a list.
        if (activityKey != null && activityKey > 0 && taskActivities[taskId] != null) {
            if (!taskActivities[taskId].contains(activityKey)) {
                taskActivities[taskId].add(activityKey)
            }
            // Existing entries for the key are kept; only a key with no entries gets rebuilt
            // views, each with id -1 and no tracking info, to be logged later by
            // startKeyedSessions.
            if (keyedSessions[activityKey] == null) {
                val taskAppViews = LinkedList<NavigationEntry>()
                val restoredViews = bundle.getStringArrayList(activityKey.toString())
                if (restoredViews != null) {
                    for (viewName in restoredViews) {
                        Log.a(Companion.logTag, "$viewName")
                        taskAppViews.add(NavigationEntry(AppView.valueOf(viewName), -1L, null))
                    }
                }
                keyedSessions.put(activityKey, taskAppViews)
            }
        } else {
            Log.c(Companion.logTag, "$activityKey")
        }
    }

    /**
     * Closes all navigation level sessions for views in this activity, display a View back session if commanded to do so
     */
    @Synchronized
    override fun onActivityStopped(netflixActivity: NetflixActivity) {

        // On a configuration change only the activity mapping goes, so the key's entries and task
        // lists stay for a key restored later by onActivityRestored.
        if (netflixActivity.isChangingConfigurations) {
            activityKeys.remove(netflixActivity)
            return
        }

        val activityKey = activityKeys[netflixActivity]
        if (activityKey != null) {
            // Entries end before removeActivity discards them, since their session ids would
            // otherwise be lost.
            endKeyedSessions(activityKey, activity = netflixActivity)
            removeActivity(activityKey, netflixActivity)
            activityKeys.remove(netflixActivity)

            if (activityKeys.isEmpty()) {
                sessionId?.let {
                    Logger.endSession(it)
                    sessionId = null
                    onAllClosed()
                }
            }
            // Also ends any back navigation that endKeyedSessions started.
            endExclusiveNavigation()
        }
    }

    @Synchronized
    fun switchToTask(taskId: Int) {
        Log.a(Companion.logTag, "$taskId")
        taskActivities[taskId]?.let { keys ->
            for (key in keys) {
                // startSubSession true restarts the entries without starting a Navigate session
                // before them.
                startKeyedSessions(true, key)
            }
        }
        previousTaskId = currentTaskId
        currentTaskId = taskId
    }

    /**
     * Ends the sessions of a finishing activity, or closes the task's sessions when the last activity of the task is paused
     */
    @Synchronized
    override fun onActivityPaused(activity: NetflixActivity) {
        if (!activity.isChangingConfigurations) {
            val activityKey = activityKeys[activity]
            if (activityKey != null) {
                // A finishing activity gets the same teardown as onActivityStopped.
                if (activity.isFinishing) {
                    endKeyedSessions(activityKey, activity = activity)
                    removeActivity(activityKey, activity)
                    activityKeys.remove(activity)
                    if (activityKeys.isEmpty()) {
                        sessionId?.let {
                            Logger.endSession(it)
                            sessionId = null
                            onAllClosed()
                        }
                    }
                } else {
                    val taskList = taskActivities[activity.taskId]
                    // "Oldest" here means the last key in the task list, where onActivityDestroyed
                    // moves the key it handles.
                    val isOldestInTask = (taskList?.last() == activityKey)
                    if (isOldestInTask) {
                        closeTaskSessions(activity.taskId)
                        previousTaskId = currentTaskId
                        currentTaskId = -1
                    }
                }
            }
        }
        // Runs on every pause, including configuration changes and activities without a key.
        endExclusiveNavigation()
    }

    /**
     * Start the top level session and give the activity a key, restoring its saved state if there is any
     */
    @Synchronized
    override fun onActivityRestored(
        activity: NetflixActivity,
        savedInstanceState: Bundle?
    ) {
        // top level navigation session starts
        if (sessionId == null) {
            // Opened with AppView.netflixGameUi on the first restore, and again after
            // onActivityStopped or onActivityPaused has closed it.
            sessionId = Logger.startSession(
                NavigationLevel(AppView.netflixGameUi, null)
            )
            onFirstSession()
        }
        // if no state has been saved, give this activity the next free key
        if (savedInstanceState == null) {
            var activityKey: Int
            // Skips numbers still held by a mapped activity, which restored keys can cause.
            // Example: with nextActivityKey 2 and key 2 already held, the activity gets 3 and the
            // counter becomes 4.
            do {
                activityKey = nextActivityKey++
            } while (activityKeys.containsValue(activityKey))
            activityKeys[activity] = activityKey
        } else {
            val layers = savedInstanceState.getBundle("")
            if (layers != null) {
                // A missing value reads as 0, which restoreKeyedEntry then rejects.
                val activityKey = layers.getInt("")
                // if another activity holds this key, clear it first
                activityKeys.entries.firstOrNull { it.value == activityKey }?.let {
                    activityKeys.remove(it.key)
                }
                activityKeys[activity] = activityKey
                // With no list for the task yet, the whole task is rebuilt from the bundle;
                // otherwise only this key is restored. A saved state without the nested bundle
                // leaves the activity with no key.
                if (taskActivities[activity.taskId] == null) {
                    restoreTaskState(activity, layers)
                } else {
                    restoreKeyedEntry(activity.taskId, activityKey, layers)
                }
            }
        }
    }

    /**
     * Supplies the logTag used by every Log call above, built with decodeString, which returns its
     * argument unchanged.
     */
    companion object : LogTagProvider(decodeString("")) {
        @JvmField
        var decodeSeed: Int = 0

        @JvmStatic
        fun decodeString(s: String): String = s
    }
}
