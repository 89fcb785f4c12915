package app.playeraccess

import accesscheck.PlayerAccessCheckerFactory
import accesscheck.PlayerAccessConfig
import analytics.AnalyticsLogger
import analytics.ClAnalyticsLogger
import android.os.SystemClock
import com.netflix.cl.Logger
import com.netflix.cl.model.AppView
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ApiEnd
import com.netflix.cl.model.event.discrete.game.mobile.NetflixUiEnd
import com.netflix.cl.model.event.discrete.game.mobile.PlayerAccessCheck
import com.netflix.cl.model.event.discrete.game.mobile.PlayerAccessCheckEnd
import com.netflix.cl.model.event.discrete.game.mobile.PlayerAccessCheckError
import com.netflix.cl.model.event.discrete.game.mobile.RequestPlayerAccessEnd
import com.netflix.cl.model.game.ErrorType
import com.netflix.games.NetflixResult
import com.netflix.games.player.access.PlayerAccessEvent
import com.netflix.games.player.access.PlayerAccessInfo
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.service.user.PlayerProfileProvider
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.ui.api.ProfileGateReason
import com.netflix.mediaclient.ui.menu.MenuSettingType
import com.netflix.mediaclient.util.NetworkUtils
import com.netflix.nfgsdk.internal.GameAppContext
import discovery.GateDecision
import app.agent.PlayStateMapper
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import notification.PlayerAccessChangeNotifier
import playerid.PlayerIdStoreProvider
import session.PlayerSession
import app.activity.AgentRegistry as CommonStatus
import tracking.AccessTracker

/**
 * Runs player access checks and keeps the latest access result.
 */
class PlayerAccessController(
    private val platform: NetflixPlatform,
    val gameAppContext: GameAppContext,
    val userAgent: UserAgent,
    private val profileStore: PlayerProfileProvider,
    analytics: ClAnalyticsLogger,
    override val coroutineContext: CoroutineContext,
    private val playerAccessFactory: PlayerAccessCheckerFactory,
    private val playerAccessConfig: PlayerAccessConfig,
) : PlayerAccessHandler, CoroutineScope {
    val analytics: AnalyticsLogger = analytics
    var playerSession: PlayerSession? = null
    private var firstRun = true
    var currentAccessEvent = PlayerAccessEvent(null, null)
    private val statusTracker = AccessTracker(platform.services().statusReporter())
    var accessState: PlayerAccessResult = PlayerAccessResult(PlayerAccessState.NOT_CHECKED, CommonStatus.INITIAL)
    val checkMutex = Mutex()
    val stateMutex = Mutex()

    init {
        Log.debug(q_2.exu(""), q_2.exu(""))
        registerPlayerAccessObserver()
        launch { initialize() }
    }

    suspend fun refreshAccessLocked(
        reason: String,
    ): PlayerAccessResult =
        checkMutex.withLock {
            Log.debug(q_2.exu(""), q_2.exu("") + reason)
            val status = fetchPlayerStatus()
            if (status.isSuccess()) {
                accessState = checkAccessForPlayer(reason)
            }
            accessState
        }

    fun registerPlayerAccessObserver() {
        val context = gameAppContext.context
        val observer = PlayerAccessChangeNotifier(context)
        gameAppContext.playerAccessListeners.listeners.add(observer)
        if (currentAccessEvent.current != null || currentAccessEvent.previous != null) {
            observer.onPlayerAccessChanged(currentAccessEvent)
        }
    }

    suspend fun handleAccessStatus(
        info: PlayerAccessResult,
        initialCheck: Boolean,
    ): NetflixResult<PlayerAccessInfo> {
        when (info.state) {
            PlayerAccessState.GRANTED -> {
                Log.e(q_2.exu(""), q_2.exu("") + info.state.name + q_2.exu(""))
                if (initialCheck) {
                    withContext(Dispatchers.Main) { refreshAccessLocked("refresh") }
                }
            }

            PlayerAccessState.NEED_LOGIN, PlayerAccessState.NEED_RELOGIN -> {
                Log.e(q_2.exu(""), q_2.exu("") + info.state)
                gameAppContext.sdkUiApi.completeLoginPasswordUIFlow()
            }

            PlayerAccessState.NEED_PROFILE_SELECTION -> {
                val reason = info.profileGateReason ?: ProfileGateReason.unknown
                Log.e(q_2.exu(""), q_2.exu("") + reason)
                gameAppContext.sdkUiApi.completeShowProfileGateFlow(reason)
            }

            PlayerAccessState.HOME_PRE_PLAY -> {
                if (!profileStore.discoveryDisabled &&
                    PlayStateMapper.gateDecision(
                        profileStore.configRepository.config.current().discoveryMode(),
                    ) == GateDecision.HOME_PRE_PLAY
                ) {
                    gameAppContext.sdkUiApi.completeShowHomeMenuFlow(
                        null,
                        MenuSettingType.DISCOVERY_HOME_PRE_PLAY,
                    )
                } else if (initialCheck) {
                    withContext(Dispatchers.Main) { refreshAccessLocked("refresh") }
                }
            }

            PlayerAccessState.PROFILE_GATE_PRE_PLAY -> {
                if (!profileStore.discoveryDisabled &&
                    PlayStateMapper.gateDecision(
                        profileStore.configRepository.config.current().discoveryMode(),
                    ) == GateDecision.PROFILE_PRE_PLAY
                ) {
                    gameAppContext.sdkUiApi.completeShowHomeMenuFlow(
                        null,
                        MenuSettingType.DISCOVERY_PROFILE_GATE_PRE_PLAY,
                    )
                } else if (initialCheck) {
                    withContext(Dispatchers.Main) { refreshAccessLocked("refresh") }
                }
            }

            else -> {
                Log.e(q_2.exu(""), q_2.exu("") + info.state + q_2.exu("") + info.status)
                gameAppContext.sdkUiApi.completeCheckPlayerAccessErrorFlow(info.status)
            }
        }
        val accessInfo = PlayerAccessInfoFactory.fromUserAgent(userAgent)
        val result = accessInfo?.let { NetflixResult.Companion.withData(it) }
            ?: NetflixResult.Companion.withError(-3, info.status.getMessage())
        return result
    }

    fun logAccessEnd(
        info: PlayerAccessResult?,
        durationMs: Long,
        requestId: String,
        isUiEnd: Boolean,
    ) {
        val view = when (info?.state) {
            PlayerAccessState.NEED_LOGIN, PlayerAccessState.NEED_RELOGIN -> AppView.login
            PlayerAccessState.NEED_PROFILE_SELECTION -> AppView.profilesGate
            null, PlayerAccessState.GRANTED -> AppView.netflixGameUi
            PlayerAccessState.HOME_PRE_PLAY, PlayerAccessState.PROFILE_GATE_PRE_PLAY -> AppView.netflixGameMenu
            PlayerAccessState.NOT_CHECKED, PlayerAccessState.NEEDS_RECHECK -> AppView.errorDialog
        }
        val end: ApiEnd = if (isUiEnd) {
            NetflixUiEnd(
                info?.status?.statusCode()?.value.toString(),
                view,
                info?.status?.getMessage(),
                null,
                false,
                1L,
                null,
                durationMs,
                requestId,
                playerSession?.sessionId(),
            )
        } else {
            RequestPlayerAccessEnd(
                info?.status?.statusCode()?.toString(),
                view,
                info?.status?.getMessage(),
                null,
                false,
                1L,
                null,
                durationMs,
                requestId,
                playerSession?.sessionId(),
            )
        }
        Logger.INSTANCE.logEvent(end)
    }

    suspend fun checkAccessForPlayer(
        forceFetchInfo: String,
    ): PlayerAccessResult {
        val checkId = UUID.randomUUID().toString()
        val checkStart = SystemClock.elapsedRealtime()
        val start = playerSession?.sessionId()
        Logger.INSTANCE.logEvent(PlayerAccessCheck(checkId, start))
        val session = playerAccessFactory.create(
            gameAppContext.context,
            gameAppContext,
            platform,
            userAgent,
            profileStore,
            playerSession!!,
        )
        var result = session.execute()
        if (result.state == PlayerAccessState.NEEDS_RECHECK) {
            Log.debug(q_2.exu(""), q_2.exu(""))
            val sessionContext = gameAppContext.context
            val currentSession = playerSession!!
            NetworkUtils.isNetworkAvailable(sessionContext)
            val fallbackSession = ProfileGateChecker(
                sessionContext,
                gameAppContext,
                platform,
                userAgent,
                profileStore,
                currentSession,
            )
            result = fallbackSession.execute()
        }
        accessState = result
        Log.e(q_2.exu(""), q_2.exu("") + forceFetchInfo + q_2.exu("") + result)
        if (result.status.isError()) {
            Logger.INSTANCE.logEvent(
                PlayerAccessCheckError(
                    1L,
                    SystemClock
                        .elapsedRealtime() -
                        checkStart,
                    checkId,
                    ErrorType.auth,
                    ErrorDetails(
                        result.status.getMessage(),
                        result.status.statusCode()?.toString(),
                        false,
                        null,
                        null,
                    ),
                    playerSession?.sessionId(),
                ),
            )
        }
        val success = result.state == PlayerAccessState.GRANTED
        val endCheckId = result.status.getMessage()
        val endErrorMessage = result.profileGateViewed
        val endSessionId = result.status.statusCode()?.toString()
        val duration = SystemClock.elapsedRealtime() - checkStart
        Logger.INSTANCE.logEvent(
            PlayerAccessCheckEnd(
                success,
                endCheckId,
                endErrorMessage,
                1L,
                endSessionId,
                duration,
                checkId,
                playerSession?.sessionId(),
            ),
        )
        return result
    }

    fun registerAccessListener() {
        Log.debug(q_2.exu(""), q_2.exu(""))
        platform.services().listenerRegistry.register(q_2 { launch { fetchPlayerStatus() } })
    }

    suspend fun fetchPlayerStatus(): Status {
        Log.debug(q_2.exu(""), q_2.exu(""))
        val status = suspendCoroutine<Status> { continuation ->
            platform.requestStatus(StatusContinuationCallback(continuation))
        }
        if (status.isSuccess()) {
            initialize()
        } else {
            accessState = PlayerAccessResult(PlayerAccessState.NOT_CHECKED, status)
        }
        return status
    }

    suspend fun initialize() {
        playerSession =
            platform.services().get(PlayerSession::class.java) as PlayerSession?
                ?: error(q_2.exu(""))
        if (firstRun) {
            Log.e(q_2.exu(""), q_2.exu(""))
            firstRun = false
            val info = PlayerAccessInfoFactory.fromUserAgent(userAgent)
            val current = currentAccessEvent.current
            currentAccessEvent = PlayerAccessEvent(info, current)
            PlayerIdStoreProvider.get().setPlayerId(userAgent.getCurrentPlayerId())
            userAgent.addListener(ClientReadyListener(this))
            accessState = checkAccessForPlayer(q_2.exu(""))
            registerAccessListener()
        }
    }
}
