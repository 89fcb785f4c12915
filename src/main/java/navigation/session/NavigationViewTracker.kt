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

    // Default-argument entry point: bit 4 of mask drops the tracking info.
    @JvmStatic
    fun startNavigation(
        manager: NavigationSessionManager,
        activity: NetflixActivity,
        view: AppView,
        trackingInfo: TrackingInfo?,
        mask: Int,
        marker: Any?,
    ) {
        if (marker != null) {
            throw UnsupportedOperationException(unsupportedStartCallMessage)
        }
        val info = if ((mask and 4) != 0) null else trackingInfo
        (manager as ActivitySessionTracker).startNavigation(activity, view, info)
    }

    // Default-argument entry point: bit 4 of mask drops the tracking info, bit 8 searches from the newest entry.
    @JvmStatic
    fun endNavigation(
        manager: NavigationSessionManager,
        activity: NetflixActivity,
        view: AppView,
        trackingInfo: TrackingInfo?,
        searchFromEnd: Boolean,
        mask: Int,
        marker: Any?,
    ) {
        if (marker != null) {
            throw UnsupportedOperationException(unsupportedEndCallMessage)
        }
        val info = if ((mask and 4) != 0) null else trackingInfo
        val fromEnd = if ((mask and 8) != 0) true else searchFromEnd
        val tracker = manager as ActivitySessionTracker
        synchronized(tracker) {
            val key = tracker.activityIds.get(activity)
            if (key != null) {
                if (tracker.entriesById.size() <= 1) {
                    val entries = tracker.entriesById.get(key)
                    if (entries != null && entries.size > 1) {
                        tracker.startNavigationSession(view, null, info)
                    }
                } else {
                    tracker.startNavigationSession(view, null, info)
                }
                val endEntry = if (fromEnd) {
                    val found = tracker.entriesById.get(key)?.asReversed()?.firstOrNull { it.view == view }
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
                    tracker.entriesById.get(key)?.firstOrNull { it.view == view }
                }
                if (endEntry != null) {
                    tracker.entriesById.get(key)?.remove(endEntry)
                    if (endEntry.sessionId != -1L) {
                        activity.endRenderNavigationLevelSession(RenderCompletionReason.CANCELED)
                        val sessionId = endEntry.sessionId
                        val logger = Logger.INSTANCE
                        if (!logger.isDisabled()) {
                            Log.d(
                                ActivitySessionTracker.Companion.getLogTag(),
                                endSessionPrefix + sessionId + endSessionSuffix
                            )
                            logger.endSession(sessionId)
                        }
                        endEntry.sessionId = -1L
                    }
                } else {
                    Log.w(ActivitySessionTracker.Companion.getLogTag(), entryNotFoundPrefix + view)
                }
            } else {
                Log.w(ActivitySessionTracker.Companion.getLogTag(), activityNotFoundPrefix + activity)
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
                seed = (seed + (seed xor index) + 86) % 63
                table[index] = seed.toChar()
            }
        }
        val result = CharArray(str.length)
        val chars = str.toCharArray()
        for (index in 0 until str.length) {
            result[index] = (result[index].code + (chars[index].code xor table[index].code)).toChar()
        }
        return String(result)
    }
}
