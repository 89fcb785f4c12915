/*
 * Opens and closes per-view navigation sessions held by an ActivitySessionTracker.
 * startViewSession hands the view to the tracker's addNavigationEntry. endViewSession holds the
 * tracker's monitor while it finds the activity's key, may start a navigation session, then picks
 * and removes a matching entry and closes that entry's open session. Both methods throw
 * ClassCastException for a manager that is not an ActivitySessionTracker. Log texts come from
 * decryptString, which uses the same table scheme as NavigationSessionEnder.
 */
package navigation.session

import app.navigation.ActivitySessionTracker
import com.netflix.cl.Logger
import com.netflix.cl.model.AppView
import com.netflix.cl.model.TrackingInfo
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.ui.NetflixActivity
import com.netflix.nfgsdk.internal.qoe.api.navigation.RenderCompletionReason

object NavigationViewTracker {
    @JvmField
    var guardState = 3607

    @JvmField
    var decodeTable: CharArray? = null

    private lateinit var unsupportedStartCallMessage: String

    private lateinit var endSessionSuffix: String

    private lateinit var viewParamName: String

    private lateinit var activityParamName: String

    private lateinit var entryNotFoundPrefix: String

    private lateinit var activityNotFoundPrefix: String

    private lateinit var endSessionPrefix: String

    private lateinit var unsupportedEndCallMessage: String

    private lateinit var fallbackMessage: String

    init {
        initStrings(false)
    }

    @JvmStatic
    fun initStrings(init: Boolean) {
        if (init) {
            initStrings(false)
        }
        unsupportedStartCallMessage = decryptString("")
        endSessionSuffix = decryptString("")
        viewParamName = decryptString("")
        activityParamName = decryptString("")
        entryNotFoundPrefix = decryptString("")
        activityNotFoundPrefix = decryptString("")
        endSessionPrefix = decryptString("")
        unsupportedEndCallMessage = decryptString("")
        fallbackMessage = decryptString("")
    }

    /** Starts the navigation session of [view] in [activity]. */
    @JvmStatic
    fun startViewSession(
        manager: NavigationSessionManager,
        activity: NetflixActivity,
        view: AppView,
        trackingInfo: TrackingInfo? = null,
    ) {
        (manager as ActivitySessionTracker).addNavigationEntry(activity, view, trackingInfo)
    }

    /** Ends the navigation session of [view] in [activity], the newest one of that view when [fromEnd]. */
    @JvmStatic
    fun endViewSession(
        manager: NavigationSessionManager,
        activity: NetflixActivity,
        view: AppView,
        trackingInfo: TrackingInfo? = null,
        fromEnd: Boolean = false,
    ) {
        val info = trackingInfo
        val tracker = manager as ActivitySessionTracker
        // Locking on the tracker keeps the key lookup, the optional new session and the removal
        // from interleaving with other code that synchronizes on the same tracker.
        synchronized(tracker) {
            val key = tracker.activityKeys.get(activity)
            if (key != null) {
                // With at most one key stored, a session starts only when this key's list holds
                // more than one entry: one entry starts nothing, while two or more start one. With
                // more than one key, a session always starts.
                if (tracker.keyedSessions.size() <= 1) {
                    val entries = tracker.keyedSessions.get(key)
                    if (entries != null && entries.size > 1) {
                        tracker.startNavigationSession(view, null, info)
                    }
                } else {
                    tracker.startNavigationSession(view, null, info)
                }
                // fromEnd picks the last entry whose view matches, found through a reversed view
                // of the list; otherwise the first match is picked. With entries for views A, B, A
                // and view A, fromEnd picks the third entry and the default picks the first.
                val endEntry = if (fromEnd) {
                    val found = tracker.keyedSessions.get(key)?.asReversed()?.firstOrNull { it.view == view }
                    // Guard loop; it is skipped while guardState keeps its initial value
                    if (found != null && (guardState xor 0xe17) != 0) {
                        while (true) {
                            val previous = guardState
                            val next = previous + 156
                            if (next != 56) {
                                if (next == 78) {
                                    while (true) {
                                        guardState = (guardState shr 120) % 25
                                    }
                                }
                                if (next != 176) {
                                    continue
                                }
                            } else {
                                guardState = ((previous shr 122) xor 0x7d6) shr 74
                            }
                            while (true) {
                                guardState = (guardState + previous) xor 0x1419
                            }
                        }
                    }
                    found
                } else {
                    tracker.keyedSessions.get(key)?.firstOrNull { it.view == view }
                }
                if (endEntry != null) {
                    tracker.keyedSessions.get(key)?.remove(endEntry)
                    // A sessionId of -1 marks an entry with no open session, so such an entry is
                    // only removed from the list.
                    if (endEntry.sessionId != -1L) {
                        activity.endRenderNavigationLevelSession(RenderCompletionReason.CANCELED)
                        val sessionId = endEntry.sessionId
                        val logger = Logger
                        // When logging is disabled, neither the debug line nor endSession runs,
                        // but the id below is still reset.
                        if (!logger.isDisabled()) {
                            Log.d(
                                ActivitySessionTracker.logTag,
                                endSessionPrefix + sessionId + endSessionSuffix
                            )
                            logger.endSession(sessionId)
                        }
                        // After this the entry reports no open session, which the -1 check above
                        // relies on.
                        endEntry.sessionId = -1L
                    }
                } else {
                    // Reached when the activity has a key but no entry has this view; nothing is
                    // removed or ended.
                    Log.w(ActivitySessionTracker.logTag, entryNotFoundPrefix + view)
                }
            } else {
                // An activity without a key gets only this warning; no session is started or
                // ended.
                Log.w(ActivitySessionTracker.logTag, activityNotFoundPrefix + activity)
            }
        }
    }

    @JvmStatic
    fun decryptString(str: String): String {
        var seed = 3
        var table = decodeTable
        if (table == null) {
            table = CharArray(32767)
            decodeTable = table
            for (index in 0 until 32767) {
                // Uses the same recurrence as NavigationSessionEnder but adds 86 where that one
                // adds 97; entries still lie between 0 and 62.
                seed = (seed + (seed xor index) + 86) % 63
                table[index] = seed.toChar()
            }
        }
        val result = CharArray(str.length)
        val chars = str.toCharArray()
        for (index in 0 until str.length) {
            // result starts zeroed, so each output char is the input char xor the table char at
            // that index. Input longer than 32767 chars throws ArrayIndexOutOfBoundsException.
            result[index] = (result[index].code + (chars[index].code xor table[index].code)).toChar()
        }
        return String(result)
    }
}
