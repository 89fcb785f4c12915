package com.netflix.games

import android.app.Activity
import android.content.Context
import app.activity2.ActivityAwaiter
import app.activity2.GamesServices
import app.activity2.UserAgentListener
import com.netflix.games.messaging.deeplinks.DeepLinksApi
import com.netflix.games.messaging.notifications.NotificationsApi
import com.netflix.games.performance.crashreporting.CrashReportingApi
import com.netflix.games.performance.telemetry.TelemetryApi
import com.netflix.games.player.access.AccessApi
import com.netflix.games.player.profiles.ProfilesApi
import com.netflix.games.progression.achievements.AchievementsApi
import com.netflix.games.progression.leaderboards.LeaderboardsApi
import com.netflix.games.progression.stats.StatsApi
import com.netflix.games.storage.blobs.BlobStoreApi
import com.netflix.mediaclient.service.user.UserAgent

/**
 * The SDK as the game sees it: [init] creates the SDK's services from the app's context once, and
 * [getInstance] then hands out the public APIs, each created on its first use.
 */
class NetflixGames private constructor(
    @JvmField val services: GamesServices,
) {
    val accessApi: AccessApi
        get() = services.access.value

    val profilesApi: ProfilesApi
        get() = services.profiles.value

    val achievementsApi: AchievementsApi
        get() = services.achievements.value

    val leaderboardsApi: LeaderboardsApi
        get() = services.leaderboards.value

    val statsApi: StatsApi
        get() = services.storage.value

    val blobStoreApi: BlobStoreApi
        get() = services.sessionApi.value

    val notificationsApi: NotificationsApi
        get() = services.notifications.value

    val deepLinksApi: DeepLinksApi
        get() = services.deepLinks.value

    val crashReportingApi: CrashReportingApi
        get() = services.crashReporting.value

    val telemetryApi: TelemetryApi
        get() = services.telemetry.value

    /** Shows the Netflix access button over [activity], at [location], while the player is signed in. */
    fun showNetflixAccessButton(activity: Activity, location: Int): NetflixResult<Unit> {
        val userAgent = services.platform.agentProvider().findAgent(UserAgent::class.java) as UserAgent?
        return services.gameAppContext.menuManager.show(userAgent, activity, location)
    }

    /** Hides the Netflix access button over [activity]. */
    fun hideNetflixAccessButton(activity: Activity): NetflixResult<Unit> =
        services.gameAppContext.menuManager.hide(activity)

    companion object {
        @Volatile
        private var instance: NetflixGames? = null

        /** Creates the SDK for the app (once; later calls hand back the same one). */
        @JvmStatic
        fun init(context: Context): NetflixGames =
            instance ?: synchronized(this) {
                instance ?: NetflixGames(GamesServices(context)).also {
                    instance = it
                    // The access check starts as soon as the platform has its user agent
                    it.services.platform.registerListener(UserAgentListener(it.services))
                }
            }

        /** The SDK that [init] created. */
        @JvmStatic
        fun getInstance(): NetflixGames =
            instance ?: throw IllegalStateException(ActivityAwaiter.decodeString(""))
    }
}
