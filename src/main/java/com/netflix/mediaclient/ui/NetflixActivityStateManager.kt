package com.netflix.mediaclient.ui

import android.app.Activity
import com.netflix.mediaclient.Log
import java.util.concurrent.ConcurrentHashMap

/** Keeps the state of each screen of the SDK (by its name) and which activity of the app came to the front last. */
object NetflixActivityStateManager {
    /** The screens of the SDK. */
    enum class NetflixActivityName {
        SdkAuthActivity,
        ProfilesGateActivity,
        IdentityActivity,
        AchievementsActivity,
        GamesDetailPageActivity,
        ExternalLinkActivity,
        SdkErrorActivity,
        MenuActivity,
    }

    /** Where a screen is in its life. */
    enum class NetflixActivityState {
        CREATED,
        STARTED,
        STOPPED,
        FINISHED,
    }

    private val logTag: String = NetflixActivityStateManager::class.java.simpleName
    private val states: MutableMap<NetflixActivityName, NetflixActivityState> = ConcurrentHashMap()

    /** The class of the activity (of the SDK or the game) that started last. */
    @Volatile
    private var foregroundActivityClass: String? = null

    private fun setState(name: NetflixActivityName?, state: NetflixActivityState) {
        if (name == null) {
            return
        }
        states[name] = state
        Log.d(logTag, name.name + ' ' + state.name)
    }

    fun onNetflixActivityCreate(activity: NetflixActivity) {
        setState(activity.netflixActivityName, NetflixActivityState.CREATED)
    }

    fun onNetflixActivityStart(activity: NetflixActivity) {
        setState(activity.netflixActivityName, NetflixActivityState.STARTED)
    }

    fun onNetflixActivityStop(activity: NetflixActivity) {
        if (states[activity.netflixActivityName] != NetflixActivityState.FINISHED) {
            setState(activity.netflixActivityName, NetflixActivityState.STOPPED)
        }
    }

    /** The screen was closed by its own code, not left behind. */
    fun onNetflixActivityExplicitFinish(name: NetflixActivityName?) {
        setState(name, NetflixActivityState.FINISHED)
    }

    fun onAnyActivityStart(activity: Activity) {
        foregroundActivityClass = activity.javaClass.name
        Log.d(logTag, foregroundActivityClass)
    }
}
