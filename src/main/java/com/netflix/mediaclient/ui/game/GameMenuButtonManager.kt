/*
 * Keeps one games-menu popup per activity, keyed by the activity's hashCode, and shows, hides and
 * restores it across the activity lifecycle. The public show and hide calls and the lifecycle
 * callbacks registered in init all post their work as coroutines that switch to the main
 * dispatcher, where they read and update the shared holder map and the last non-null user agent.
 * When the activity saves its state, a showing popup's location goes into the bundle, and when the
 * activity is recreated that location triggers a new show with the last user agent. Destruction, a
 * finishing pause and clearAll each hide the popup, log the hide, and then drop the map entry.
 */
package com.netflix.mediaclient.ui.game

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.netflix.games.NetflixResult
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.ui.impl.SdkUICL
import app.activity.BaseActivityCallbacks
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * It is used to help managing the games settings in the global navigation,
 * it works as a [GamesMenuPopupWindow] factory based on each [Activity]
 */
class GameMenuButtonManager @JvmOverloads constructor(
    private val uicl: SdkUICL,
    application: Application,
    override val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob() + CoroutineName(decrypt(""))
) : CoroutineScope {
    /**
     * One holder per activity hashCode; it is read and written inside
     * withContext(Dispatchers.Main) blocks, except the synchronous read in
     * onActivitySaveInstanceState.
     */
    private val activityHashCodePopupWindowMap = mutableMapOf<Int, GamesMenuPopupWindowHolder>()

    /**
     * Always store the latest version of UserAgent from the public API call, in order
     * to provide it to the newly activity which has the information of UserAgent
     */
    private var lastUserAgent: UserAgent? = null

    /**
     * Immutable snapshot of a popup's state; updates replace the map entry with a copy instead of
     * mutating the holder.
     */
    data class GamesMenuPopupWindowHolder(
        val gamesMenuPopupWindow: GamesMenuPopupWindow,
        val isShowing: Boolean,
        val location: Int
    )

    init {
        /**
         * Registered once per manager, so every activity in the application passes through these
         * callbacks.
         */
        application.registerActivityLifecycleCallbacks(object : BaseActivityCallbacks() {
            /**
             * Restore the popup window location saved for the [activity] when the
             * activity is created again from its saved state.
             */
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // getInt falls back to Int.MIN_VALUE when the key is absent, and the safe call
                // yields null when there is no saved bundle, so only a stored location reaches the
                // else branch.
                when (val location = savedInstanceState?.getInt(popupLocationKey, Int.MIN_VALUE)) {
                    null, Int.MIN_VALUE -> {
                        //no-op
                    }

                    else -> {
                        launch {
                            withContext(Dispatchers.Main) {
                                // Reuses an existing popup if the activity already has one,
                                // otherwise builds a new popup whose two callbacks log presented
                                // and selected events.
                                val newGamesMenuPopupWindowHolder = activityHashCodePopupWindowMap[activity.hashCode()]?.copy(
                                    isShowing = true,
                                    location = location
                                ) ?: run {
                                    val gamesMenuPopupWindow = GamesMenuPopupWindow(
                                        activity,
                                        { uicl.logNetflixAccessButtonPresented() },
                                        { uicl.logNetflixAccessButtonSelected() }
                                    )
                                    GamesMenuPopupWindowHolder(gamesMenuPopupWindow, true, location)
                                }
                                activityHashCodePopupWindowMap[activity.hashCode()] = newGamesMenuPopupWindowHolder
                                // Uses lastUserAgent, set by an earlier show call, because a
                                // recreated activity has no user agent of its own here.
                                newGamesMenuPopupWindowHolder.gamesMenuPopupWindow.show(lastUserAgent, activity)
                            }
                        }
                    }
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                launch {
                    withContext(Dispatchers.Main) {
                        // If there is no entry for this activity, only the error is logged, and
                        // the later remove has nothing to drop.
                        val removedValue = activityHashCodePopupWindowMap[activity.hashCode()]
                        if (removedValue != null) {
                            removedValue.gamesMenuPopupWindow.hide(false)
                            // Marking the holder as not showing happens before the entry is
                            // removed, once the withContext block returns.
                            activityHashCodePopupWindowMap[activity.hashCode()] = removedValue.copy(isShowing = false)
                            uicl.logHideNetflixAccessButtonApi()
                        } else {
                            uicl.logNetflixAccessButtonApiError(hideErrorMessage, NetflixPlatformProvider.gamePlaySessionId)
                        }
                    }

                    //remove Activity for release the resource
                    activityHashCodePopupWindowMap.remove(activity.hashCode())
                }
            }

            override fun onActivityPaused(activity: Activity) {
                // Only finishing activities are cleaned up here; an ordinary pause leaves the
                // popup and its entry in place.
                if (activity.isFinishing) {
                    //hide the exists pop window for the activity on pause that is on the process of finishing.
                    launch {
                        withContext(Dispatchers.Main) {
                            val removedValue = activityHashCodePopupWindowMap[activity.hashCode()]
                            if (removedValue != null) {
                                removedValue.gamesMenuPopupWindow.hide(false)
                                activityHashCodePopupWindowMap[activity.hashCode()] = removedValue.copy(isShowing = false)
                                uicl.logHideNetflixAccessButtonApi()
                            } else {
                                uicl.logNetflixAccessButtonApiError(hideErrorMessage, NetflixPlatformProvider.gamePlaySessionId)
                            }
                        }

                        //remove the activity for release the resource
                        activityHashCodePopupWindowMap.remove(activity.hashCode())
                    }
                }
            }

            /**
             * Save the popup window location while the menu button is showing,
             * otherwise drop it from [outState]
             */
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                val currentHolder = activityHashCodePopupWindowMap[activity.hashCode()]
                when {
                    // A location is saved only while the popup is marked showing; a hidden or
                    // missing holder removes any stale key, so recreation does not show the popup
                    // again.
                    currentHolder != null && currentHolder.isShowing -> {
                        outState.putInt(popupLocationKey, currentHolder.location)
                    }

                    else -> {
                        outState.remove(popupLocationKey)
                    }
                }
            }
        })
    }

    /**
     * clear all
     */
    fun clearAll() {
        //reset GamesMenuPopupWindow
        GamesMenuPopupWindow.reset()

        //release the associated window
        val activityHashCodeSet = activityHashCodePopupWindowMap.keys.toList()
        // Iterates over a copied key list so the removals done by the launched coroutines don't
        // change the collection being looped over; each key gets its own coroutine.
        activityHashCodeSet.forEach { activityHashCode ->
            launch {
                withContext(Dispatchers.Main) {
                    val removedValue = activityHashCodePopupWindowMap[activityHashCode]
                    if (removedValue != null) {
                        removedValue.gamesMenuPopupWindow.hide(false)
                        activityHashCodePopupWindowMap[activityHashCode] = removedValue.copy(isShowing = false)
                        uicl.logHideNetflixAccessButtonApi()
                    } else {
                        uicl.logNetflixAccessButtonApiError(hideErrorMessage, NetflixPlatformProvider.gamePlaySessionId)
                    }
                }

                //remove the activity, for release the resource
                activityHashCodePopupWindowMap.remove(activityHashCode)
            }
        }
    }

    /**
     * Resets only GamesMenuPopupWindow's shared state; the holder map and its popups stay as they
     * are.
     */
    fun reset() {
        //reset GamesMenuPopupWindow
        GamesMenuPopupWindow.reset()
    }

    /**
     * hide the pop-up window which for the specific [activity]
     */
    fun hide(activity: Activity): NetflixResult<Unit> = run {
        // The hash is taken synchronously, so the coroutine does not hold the activity only to
        // compute it.
        val activityHashCode = activity.hashCode()
        launch {
            withContext(Dispatchers.Main) {
                val removedValue = activityHashCodePopupWindowMap[activityHashCode]
                if (removedValue != null) {
                    removedValue.gamesMenuPopupWindow.hide(true)
                    activityHashCodePopupWindowMap[activityHashCode] = removedValue.copy(isShowing = false)
                    uicl.logHideNetflixAccessButtonApi()
                } else {
                    uicl.logNetflixAccessButtonApiError(hideErrorMessage, NetflixPlatformProvider.gamePlaySessionId)
                }
            }
        }
        // Returns success right away, even when there is no entry for the activity; that case is
        // only logged as an error in the coroutine.
        NetflixResult.withData(Unit)
    }

    /**
     * show the pop-up window which for the specific [activity]
     */
    fun show(userAgent: UserAgent?, activity: Activity, location: Int): NetflixResult<Unit> = run {
        // Any non-null agent is remembered, even one that is not logged in, so a later restore
        // uses the most recent agent passed in.
        if (userAgent != null) {
            lastUserAgent = userAgent
        }
        // The popup is shown only for a non-null, logged-in agent; for example, a null agent or a
        // logged-out agent goes to the error branch and returns -3.
        if (userAgent != null && userAgent.isUserLoggedIn()) {
            uicl.logShowNetflixAccessButtonApi()
            launch {
                withContext(Dispatchers.Main) {
                    val newGamesMenuPopupWindowHolder = activityHashCodePopupWindowMap[activity.hashCode()]?.copy(
                        isShowing = true,
                        location = location
                    ) ?: run {
                        val gamesMenuPopupWindow = GamesMenuPopupWindow(
                            activity,
                            { uicl.logNetflixAccessButtonPresented() },
                            { uicl.logNetflixAccessButtonSelected() }
                        )
                        GamesMenuPopupWindowHolder(gamesMenuPopupWindow, true, location)
                    }
                    activityHashCodePopupWindowMap[activity.hashCode()] = newGamesMenuPopupWindowHolder
                    newGamesMenuPopupWindowHolder.gamesMenuPopupWindow.show(lastUserAgent, activity)
                }
            }

            NetflixResult.withData(Unit)
        } else {
            uicl.logNetflixAccessButtonApiError(showErrorMessage, NetflixPlatformProvider.gamePlaySessionId)
            NetflixResult.withError(-3)
        }
    }

    /**
     * Holds the lazily built decrypt table and the decrypted bundle key and error messages shared
     * by all managers.
     */
    companion object {
        // Lazily built table that decrypt() XORs each character with
        private var decryptTable: CharArray? = null

        /**
         * Bundle key under which the popup location is saved and restored.
         */
        private val popupLocationKey = decrypt("")

        private val hideErrorMessage = decrypt("")

        private val showErrorMessage = decrypt("")

        /**
         * Each output character is the input character XORed with the table entry at the same
         * index, so the key must be no longer than the table's 32767 entries.
         */
        private fun decrypt(key: String): String {
            var seed = 3
            var table = decryptTable
            if (table == null) {
                // Built only on the first call and then cached in decryptTable for every later
                // call.
                table = CharArray(32767)
                for (i in 0 until 32767) {
                    // Each entry depends on the previous seed and on the index i; the modulo keeps
                    // every seed, and so every table value, in the range 0 to 62.
                    seed = (seed + (seed xor i) + 64) % 63
                    table[i] = seed.toChar()
                }
                decryptTable = table
            }
            val result = CharArray(key.length)
            val source = key.toCharArray()
            for (i in key.indices) {
                // Because XOR is its own inverse, applying the same table twice to a string gives
                // back the original string.
                result[i] = (source[i].code xor table[i].code).toChar()
            }
            return String(result)
        }
    }
}
