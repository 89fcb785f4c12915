/*
 * Builds the application context, GameAppContext, the two shared loggers and the platform once in
 * the constructor, then exposes each Games SDK API as a Kotlin Lazy whose factory in the companion
 * object runs only on the first read of its value. Most factories take the platform's agent
 * provider, cast it to AgentRegistry, look up the agents they need and wrap them, together with
 * the shared fields, in a client implementation. A missing agent therefore surfaces only on that
 * first read, as an IllegalArgumentException. The companion's strings are filled when the
 * companion is initialized, before any factory can run, and supply the error message and the keys
 * handed to the services.
 */
package app.activity2

import achievements.AchievementsService
import achievements.AchievementsClientImpl
import achievements.log.AchievementLogger
import agent.AgentRegistry
import android.content.Context
import app.agent.ProfileAgent
import app.agent.UserSessionAgent
import app.auth.gate.GamingSessionTracker
import app.zenvadex.ZenvaDexBlobStore
import app.zenvadex.GameSession
import app.alrenex.ZenvaDexLogger
import app.core.StatsApiClient
import app.core.StatsManager
import app.leaderboard.LeaderboardsImpl
import app.leaderboard.backend.DecodingWrapper
import app.playeraccess.PlayerAccessController
import app.playeraccess.AccessClientImpl
import app.profiles.language.NetflixProfileStore
import app.profiles.language.ProfileLanguageService
import app.startup.AppInitializer
import app.startup.PlayerStateTracker
import app.startup.PlatformSessionFactory
import app.telemetry.InGameEventLogger
import app.telemetry.TelemetryStoreImpl
import com.netflix.cl.Logger
import com.netflix.games.Constants
import com.netflix.games.leaderboards.internal.LeaderboardsClientImpl
import com.netflix.games.messaging.deeplinks.DeepLinksApi
import com.netflix.games.messaging.internal.DeepLinksClientImpl
import com.netflix.games.messaging.internal.NotificationsClientImpl
import com.netflix.games.messaging.notifications.NotificationsApi
import com.netflix.games.performance.crashreporting.CrashReportingApi
import com.netflix.games.performance.crashreporting.CrashReportingClientImpl
import com.netflix.games.performance.telemetry.TelemetryApi
import com.netflix.games.performance.telemetry.TelemetryClientImpl
import com.netflix.games.player.access.AccessApi
import com.netflix.games.player.profiles.ProfilesApi
import com.netflix.games.player.profiles.ProfilesApiImpl
import com.netflix.games.progression.achievements.AchievementsApi
import com.netflix.games.progression.leaderboards.LeaderboardsApi
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserProfileState
import com.netflix.nfgsdk.internal.GameAppContext
import app.breadcrumb.BreadcrumbFactory
import crashreport.CrashReporter
import deeplinks.DeepLinkFetcher
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import logging.LoggerFactory
import notifications.NavigationSessionManager
import notifications.NotificationDeliveryTracker
import notifications.NotificationServiceImpl
import notifications.NotificationTokenStore
import security.tracking.EventLogger
import stats.StatsAgentAdapter

/**
 * Centralized service locator and DI container for Games SDK components.
 */
class GamesServices(context: Context) {

    /**
     * Shared logger factory, passed as the client argument to every factory except crash reporting
     * and storage.
     */
    val client: LoggerFactory
    /**
     * Shared event logger, passed to the access, profiles, crash reporting and telemetry
     * factories.
     */
    val cache: EventLogger
    val platform: NetflixPlatform
    /**
     * Holds the application context rather than the Context passed in, so this long-lived object
     * does not keep an Activity or other short-lived context reachable.
     */
    val context: Context
    val gameAppContext: GameAppContext
    val initialized: AtomicBoolean

    /**
     * Order matters: GameAppContext is built from the application context, the platform is built
     * from GameAppContext, and AppInitializer needs both, so each step depends on the one before
     * it.
     */
    init {
        this.context = context.applicationContext
        this.gameAppContext = GameAppContext.from(this.context)
        this.client = LoggerFactory()
        this.cache = EventLogger()
        this.platform = NetflixPlatformProvider.getOrCreateNetflixPlatform(gameAppContext)
        // The AppInitializer instance is not kept; only its construction runs here.
        AppInitializer(gameAppContext, platform)
        this.initialized = AtomicBoolean(false)
    }

    /**
     * These properties are initialized after the init block in declaration order, but only the
     * Lazy wrappers are created then. Each factory runs on the first access to value, by which
     * time platform, client, cache and context are set. The default lazy mode is synchronized, so
     * an API is built at most once per instance. If its factory throws, the Lazy stays
     * uninitialized and the next access tries again.
     */
    val achievements: Lazy<AchievementsApi> = lazy { createAchievementsApi(this) }
    val sessionApi: Lazy<ZenvaDexBlobStore> = lazy { createSessionApi(this) }
    val leaderboards: Lazy<LeaderboardsApi> = lazy { createLeaderboardsApi(this) }
    val access: Lazy<AccessApi> = lazy { createAccessApi(this) }
    val notifications: Lazy<NotificationsApi> = lazy { createNotificationsApi(this) }
    val deepLinks: Lazy<DeepLinksApi> = lazy { createDeepLinksApi(this) }
    val profiles: Lazy<ProfilesApi> = lazy { createProfilesApi(this) }
    val crashReporting: Lazy<CrashReportingApi> = lazy { createCrashReportingApi(this) }
    val telemetry: Lazy<TelemetryApi> = lazy { createTelemetryApi(this) }
    val storage: Lazy<StatsApiClient> = lazy { createStorageApi(this) }

    companion object {
        /**
         * All of these start empty and are assigned only by initStrings. Of them,
         * missingAgentMessage and the key and tag strings are the ones the factories below pass
         * on.
         */
        private var agentParamName = ""
        private var userStateParamName = ""
        private var gamesParamName = ""
        private var missingAgentMessage = ""
        private var deepLinkSource = ""
        private var platformParamName = ""
        private var profileAgentParamName = ""
        private var clientParamName = ""
        private var telemetryAgentParamName = ""
        private var profilesTag = ""
        private var contextName = ""
        private var contextParamName = ""
        private var userAgentParamName = ""
        private var cacheParamName = ""
        private var profileStoreKey = ""
        private var accessKey = ""
        private var bucketKey = ""
        private var gameAppContextParamName = ""
        private var leaderboardsParamName = ""
        private var notificationsKey = ""
        private var deliveryKey = ""
        private var networkAgentParamName = ""
        private var pushKey = ""
        private var gameContextMessage = ""

        /**
         * Runs when the companion is initialized, together with the outer class, so the strings
         * are set before any constructor or factory uses them.
         */
        init {
            initStrings(false)
        }

        @JvmStatic
        fun initStrings(reload: Boolean) {
            // With reload true, this calls itself once with false and then assigns every field
            // again. The recursion stops at depth one because the inner call passes false.
            if (reload) initStrings(false)
            // Every value comes from ActivityAwaiter.decodeString; this method only stores the
            // results.
            agentParamName = ActivityAwaiter.decodeString("")
            userStateParamName = ActivityAwaiter.decodeString("")
            gamesParamName = ActivityAwaiter.decodeString("")
            missingAgentMessage = ActivityAwaiter.decodeString("")
            deepLinkSource = ActivityAwaiter.decodeString("")
            platformParamName = ActivityAwaiter.decodeString("")
            profileAgentParamName = ActivityAwaiter.decodeString("")
            clientParamName = ActivityAwaiter.decodeString("")
            telemetryAgentParamName = ActivityAwaiter.decodeString("")
            profilesTag = ActivityAwaiter.decodeString("")
            contextName = ActivityAwaiter.decodeString("")
            contextParamName = ActivityAwaiter.decodeString("")
            userAgentParamName = ActivityAwaiter.decodeString("")
            cacheParamName = ActivityAwaiter.decodeString("")
            profileStoreKey = ActivityAwaiter.decodeString("")
            accessKey = ActivityAwaiter.decodeString("")
            bucketKey = ActivityAwaiter.decodeString("")
            gameAppContextParamName = ActivityAwaiter.decodeString("")
            leaderboardsParamName = ActivityAwaiter.decodeString("")
            notificationsKey = ActivityAwaiter.decodeString("")
            deliveryKey = ActivityAwaiter.decodeString("")
            networkAgentParamName = ActivityAwaiter.decodeString("")
            pushKey = ActivityAwaiter.decodeString("")
            gameContextMessage = ActivityAwaiter.decodeString("")
        }

        @JvmStatic
        fun createSessionApi(services: GamesServices): ZenvaDexBlobStore {
            // Fails with a ClassCastException if the agent provider is not an AgentRegistry, and
            // with an IllegalArgumentException carrying missingAgentMessage if no
            // GamingSessionTracker is registered.
            val agentProvider = services.platform.agentProvider()
            val tracker = (agentProvider as AgentRegistry).findAgent(GamingSessionTracker::class.java)
                ?: throw IllegalArgumentException(missingAgentMessage.toString())
            
            // The tracker reaches the blob store only through the ZenvaDexLogger and GameSession
            // wrappers, built fresh for this one store.
            return ZenvaDexBlobStore(
                GameSession(
                    ZenvaDexLogger(tracker as GamingSessionTracker),
                    services.gameAppContext,
                    services.platform
                )
            )
        }

        @JvmStatic
        fun createAchievementsApi(services: GamesServices): AchievementsApi {
            // Needs no agent lookup, so this factory cannot fail with the missing-agent message.
            // The same client and Dispatchers.IO go to both the service and its client wrapper,
            // and bucketKey is the only companion string used.
            return AchievementsClientImpl(
                AchievementsService(
                    services.context,
                    services.platform,
                    services.client,
                    Dispatchers.IO,
                    bucketKey,
                    AchievementLogger()
                ),
                services.client,
                Dispatchers.IO
            )
        }

        @JvmStatic
        fun createLeaderboardsApi(services: GamesServices): LeaderboardsApi {
            val agentProvider = services.platform.agentProvider()
            val tracker = (agentProvider as AgentRegistry).findAgent(GamingSessionTracker::class.java)
                ?: throw IllegalArgumentException(missingAgentMessage.toString())
            
            // Same lookup and failure rules as createSessionApi. The tracker is wrapped in
            // DecodingWrapper before LeaderboardsImpl receives it.
            return LeaderboardsClientImpl(LeaderboardsImpl(DecodingWrapper(tracker as GamingSessionTracker), services.platform), services.client)
        }

        @JvmStatic
        fun createAccessApi(services: GamesServices): AccessApi {
            // The agent provider is fetched and cast separately for each of the two lookups. Both
            // lookups throw the same message, so the exception does not say which agent was
            // missing.
            val userAgent = (services.platform.agentProvider() as AgentRegistry).findAgent(UserAgent::class.java)
                ?: throw IllegalArgumentException(missingAgentMessage.toString())
            val profileAgent = (services.platform.agentProvider() as AgentRegistry).findAgent(ProfileAgent::class.java)
                ?: throw IllegalArgumentException(missingAgentMessage.toString())
            
            // The profile agent must be both a ProfileAgent and a UserSessionAgent, or the cast
            // throws. Its user data is read once, when this factory runs, and the result must be a
            // UserProfileState.
            val userProfileState = ((profileAgent as ProfileAgent as UserSessionAgent).lazyUserData.value as UserProfileState)
            
            // PlatformSessionFactory is passed as an object reference. A new PlayerStateTracker is
            // built for each access controller.
            return AccessClientImpl(
                PlayerAccessController(
                    services.platform,
                    services.gameAppContext,
                    userAgent as UserAgent,
                    userProfileState,
                    services.cache,
                    Dispatchers.IO,
                    PlatformSessionFactory,
                    PlayerStateTracker(services.gameAppContext, services.platform)
                ),
                services.client,
                accessKey,
                Dispatchers.IO
            )
        }

        @JvmStatic
        fun createNotificationsApi(services: GamesServices): NotificationsApi {
            // The raw agent provider is handed to NotificationServiceImpl without any lookup here,
            // so a missing agent does not fail in this factory. Each of the three stores gets its
            // own key: pushKey for tokens, notificationsKey for the service, and deliveryKey for
            // delivery tracking.
            val agentProvider = services.platform.agentProvider()
            return NotificationsClientImpl(
                NotificationTokenStore(services.context, services.client, pushKey),
                NotificationServiceImpl(services.context, agentProvider, Logger, services.client, notificationsKey, Constants.NETWORK_TIMEOUT),
                NotificationDeliveryTracker(services.context, services.client, deliveryKey),
                NavigationSessionManager(services.platform),
                services.client
            )
        }

        @JvmStatic
        fun createDeepLinksApi(services: GamesServices): DeepLinksApi {
            Constants.NETWORK_TIMEOUT
            // Needs neither agents nor the platform, only the Logger class, the shared client and
            // deepLinkSource.
            return DeepLinksClientImpl(DeepLinkFetcher(Logger, services.client, deepLinkSource), services.client)
        }

        @JvmStatic
        fun createProfilesApi(services: GamesServices): ProfilesApi {
            // Looks up all three agents before building anything. Any one missing throws with the
            // shared message, and nothing is created.
            val agentProvider = services.platform.agentProvider()
            val registry = agentProvider as AgentRegistry
            val userAgent = registry.findAgent(UserAgent::class.java)
                ?: throw IllegalArgumentException(missingAgentMessage.toString())
            val tracker = registry.findAgent(GamingSessionTracker::class.java)
                ?: throw IllegalArgumentException(missingAgentMessage.toString())
            val profileAgent = registry.findAgent(ProfileAgent::class.java)
                ?: throw IllegalArgumentException(missingAgentMessage.toString())
            // The store and the language service share the same UserAgent and tracker instances.
            // The casts in the first constructor call smart-cast userAgent and tracker, which is
            // why the second call passes them without a cast.
            return ProfilesApiImpl(
                NetflixProfileStore(
                    services.platform,
                    userAgent as UserAgent,
                    tracker as GamingSessionTracker,
                    profileAgent as ProfileAgent,
                    services.cache,
                    services.client,
                    profileStoreKey
                ),
                ProfileLanguageService(
                    services.platform,
                    userAgent,
                    tracker,
                    services.cache,
                    services.client,
                    profilesTag
                ),
                services.client
            )
        }

        @JvmStatic
        fun createCrashReportingApi(services: GamesServices): CrashReportingApi {
            val agentProvider = services.platform.agentProvider()
            val tracker = (agentProvider as AgentRegistry).findAgent(GamingSessionTracker::class.java)
                ?: throw IllegalArgumentException(missingAgentMessage.toString())
            
            // CrashReporter uses the tracker's appContext rather than services.context, and gets
            // the shared cache but not the client.
            return CrashReportingClientImpl(
                CrashReporter(
                    (tracker as GamingSessionTracker).appContext,
                    BreadcrumbFactory.create(),
                    services.cache
                )
            )
        }

        @JvmStatic
        fun createTelemetryApi(services: GamesServices): TelemetryApi {
            val agentProvider = services.platform.agentProvider()
            val registry = agentProvider as AgentRegistry
            val tracker = registry.findAgent(GamingSessionTracker::class.java)
                ?: throw IllegalArgumentException(missingAgentMessage.toString())
            val profileAgent = registry.findAgent(ProfileAgent::class.java)
                ?: throw IllegalArgumentException(missingAgentMessage.toString())
            // Needs the tracker and the profile agent, and the profile agent is cast straight to
            // UserSessionAgent for the telemetry store.
            return TelemetryClientImpl(
                InGameEventLogger(
                    services.client,
                    services.cache,
                    tracker as GamingSessionTracker,
                    services.gameAppContext
                ),
                TelemetryStoreImpl(
                    profileAgent as UserSessionAgent
                )
            )
        }

        @JvmStatic
        fun createStorageApi(services: GamesServices): StatsApiClient {
            val agentProvider = services.platform.agentProvider()
            val tracker = (agentProvider as AgentRegistry).findAgent(GamingSessionTracker::class.java)
                ?: throw IllegalArgumentException(missingAgentMessage.toString())
            
            // Same tracker lookup rules as createSessionApi. The tracker reaches StatsManager
            // through StatsAgentAdapter.
            return StatsApiClient(
                StatsManager(
                    StatsAgentAdapter(tracker as GamingSessionTracker),
                    services.context,
                    services.platform
                )
            )
        }
    }
}
