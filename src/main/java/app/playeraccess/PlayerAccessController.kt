/*
 * Decides whether the current player may use the game and keeps the latest answer in accessState.
 * Construction registers a change observer and launches initialize, which finds the gaming session
 * agent, runs the first check and then listens to the platform. A check builds a session from the
 * factory, falls back to ProfileGateChecker when that session reports FAILED, stores the result
 * and logs start, error and end events. handleAccessStatus turns a stored state into the matching
 * SDK UI flow and returns the account info, while logAccessEnd logs the matching end event.
 */
package app.playeraccess

import agent.PlatformListener
import agent.PlatformStatusChecker
import android.os.SystemClock
import app.agent.PlayStateMapper
import app.auth.gate.GamingSessionTracker
import app.input.NgpHomeExperience
import app.breadcrumb.BreadcrumbFactory
import app.startup.PlatformSessionFactory
import app.startup.PlayerStateTracker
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
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserProfileState
import com.netflix.mediaclient.service.user.UserServiceDelegate
import com.netflix.mediaclient.ui.api.ProfileGateReason
import com.netflix.mediaclient.ui.menu.MenuSettingType
import com.netflix.mediaclient.util.NetworkUtils
import com.netflix.nfgsdk.internal.GameAppContext
import discovery.GateDecision
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import security.tracking.EventLogger
import app.activity.AgentRegistry as CommonStatus

/**
 * Runs player access checks and keeps the latest access result.
 */
class PlayerAccessController(
    private val platform: NetflixPlatform,
    val gameAppContext: GameAppContext,
    val userAgent: UserAgent,
    private val profileStore: UserProfileState,
    val analytics: EventLogger,
    override val coroutineContext: CoroutineContext,
    private val playerAccessFactory: PlatformSessionFactory,
    val sessionTracker: PlayerStateTracker,
) : CoroutineScope {
    /**
     * Set by initialize from the platform's agent registry; checkAccessForPlayer dereferences it
     * with !!, so no check may run before initialize has set it.
     */
    var playerSession: GamingSessionTracker? = null
    /**
     * Guards the one-time setup in initialize; it is cleared before the first check runs, so a
     * nested call to initialize only refreshes playerSession.
     */
    private var firstRun = true
    /**
     * Holds the newest access info as current and the one before it as previous; both start null.
     */
    var currentAccessEvent = PlayerAccessEvent(null, null)
    /**
     * Every path that fails before reaching a check writes NOT_CHECKED here together with the
     * failing status.
     */
    var accessState: PlayerAccessState = PlayerAccessState(GateState.NOT_CHECKED, CommonStatus.INITIAL)
    /**
     * Serialises checks that go through refreshAccessLocked; the other methods do not take it.
     */
    val checkMutex = Mutex()
    val stateMutex = Mutex()

    init {
        Log.debug(StringDecoder.decode(""), StringDecoder.decode(""))
        // Registered before initialize is launched, so the observer is in place before the first
        // access event is produced.
        registerPlayerAccessObserver()
        // Runs on this scope's coroutineContext, so the constructor returns before the agent
        // lookup and the first check finish.
        launch { initialize() }
    }

    suspend fun refreshAccessLocked(
        reason: String,
    ): PlayerAccessState =
        checkMutex.withLock { refreshAccessState(reason) }

    // The check itself, for callers that already hold [checkMutex].
    suspend fun refreshAccessState(
        reason: String = StringDecoder.decode(""),
    ): PlayerAccessState {
        Log.debug(StringDecoder.decode(""), StringDecoder.decode("") + reason)
        // On success fetchPlayerStatus calls initialize, which refreshes playerSession before the
        // check below uses it.
        val status = fetchPlayerStatus()
        if (status.isSuccess()) {
            // On a failed status the state written by fetchPlayerStatus, NOT_CHECKED with that
            // status, is returned instead.
            accessState = checkAccessForPlayer(reason)
        }
        return accessState
    }

    fun registerPlayerAccessObserver() {
        val context = gameAppContext.context
        val observer = PlayerAccessChangeNotifier(context)
        sessionTracker.eventHandlers.add(observer)
        // Replays an already known event to the new observer; on a fresh instance both sides are
        // null and nothing is sent.
        if (currentAccessEvent.current != null || currentAccessEvent.previous != null) {
            observer.onPlayerAccessChanged(currentAccessEvent)
        }
    }

    suspend fun handleAccessStatus(
        info: PlayerAccessState,
        initialCheck: Boolean,
    ): NetflixResult<PlayerAccessInfo> {
        when (info.state) {
            // Granted players get no UI flow; on the initial check only, the state is checked
            // again on the main dispatcher.
            GateState.GRANTED, GateState.SIGNED_IN -> {
                Log.e(StringDecoder.decode(""), StringDecoder.decode("") + info.state.name + StringDecoder.decode(""))
                if (initialCheck) {
                    withContext(Dispatchers.Main) { refreshAccessState(StringDecoder.decode("")) }
                }
            }

            GateState.LOGIN_REQUIRED, GateState.LOGGED_OUT, GateState.SKIPPED, GateState.LOGOUT_REQUESTED -> {
                Log.e(StringDecoder.decode(""), StringDecoder.decode("") + info.state)
                gameAppContext.sdkUiApi.completeLoginPasswordUIFlow()
            }

            GateState.PROFILE_GATE -> {
                // A profile gate with no reason still opens the gate, using
                // ProfileGateReason.unknown.
                val reason = info.gateReason ?: ProfileGateReason.unknown
                Log.e(StringDecoder.decode(""), StringDecoder.decode("") + reason)
                gameAppContext.sdkUiApi.completeShowProfileGateFlow(reason)
            }

            GateState.HOME_PRE_PLAY -> {
                // The stored state alone is not enough: the menu opens only if the configured home
                // experience also maps to HOME_PRE_PLAY; otherwise an initial check is re-run and
                // a later call does nothing.
                if (PlayStateMapper.gateDecision(homeExperience()) == GateDecision.HOME_PRE_PLAY) {
                    gameAppContext.sdkUiApi.completeShowHomeMenuFlow(
                        null,
                        MenuSettingType.DISCOVERY_HOME_PRE_PLAY,
                    )
                } else if (initialCheck) {
                    withContext(Dispatchers.Main) { refreshAccessState(StringDecoder.decode("")) }
                }
            }

            GateState.PROFILE_GATE_PRE_PLAY -> {
                // Same rule as HOME_PRE_PLAY, except that the home experience must map to
                // PROFILE_PRE_PLAY.
                if (PlayStateMapper.gateDecision(homeExperience()) == GateDecision.PROFILE_PRE_PLAY) {
                    gameAppContext.sdkUiApi.completeShowHomeMenuFlow(
                        null,
                        MenuSettingType.DISCOVERY_PROFILE_GATE_PRE_PLAY,
                    )
                } else if (initialCheck) {
                    withContext(Dispatchers.Main) { refreshAccessState(StringDecoder.decode("")) }
                }
            }

            // The gate has already shown its screen for a refused check
            GateState.READY -> {
                Log.debug(StringDecoder.decode(""), StringDecoder.decode("") + info.status)
            }

            else -> {
                // Covers NOT_CHECKED and FAILED by showing the error flow with the stored status.
                Log.e(StringDecoder.decode(""), StringDecoder.decode("") + info.state + StringDecoder.decode("") + info.status)
                gameAppContext.sdkUiApi.completeCheckPlayerAccessErrorFlow(info.status)
            }
        }
        // The result comes from the account info, not from the state. If the info is present, the
        // call succeeds even after an error flow. If it is null, the result carries error code -3
        // with the status message.
        val accessInfo = PlayerAccessFactory.getAccessInfo(userAgent)
        val result = accessInfo?.let { NetflixResult.Companion.withData(it) }
            ?: NetflixResult.Companion.withError(-3, info.status.getMessage())
        return result
    }

    /** The home experience of the configuration that the profile state's session agent keeps. */
    private fun homeExperience(): NgpHomeExperience? =
        (profileStore as UserServiceDelegate).profileAgent.configCache.value.currentConfig().ngpHomeExperience

    fun logAccessEnd(
        info: PlayerAccessState?,
        durationMs: Long,
        requestId: String,
        isUiEnd: Boolean,
    ) {
        // The when lists every state plus null, so it needs no else; a null info is logged as the
        // game UI view.
        val view = when (info?.state) {
            GateState.LOGIN_REQUIRED, GateState.LOGGED_OUT, GateState.SKIPPED, GateState.LOGOUT_REQUESTED -> AppView.login
            GateState.PROFILE_GATE -> AppView.profilesGate
            null, GateState.GRANTED, GateState.SIGNED_IN, GateState.READY -> AppView.netflixGameUi
            GateState.HOME_PRE_PLAY, GateState.PROFILE_GATE_PRE_PLAY -> AppView.netflixGameMenu
            GateState.NOT_CHECKED, GateState.FAILED -> AppView.errorDialog
        }
        // If isUiEnd is true, NetflixUiEnd is logged; otherwise RequestPlayerAccessEnd is logged
        // with the same view, message, duration and request id.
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
                playerSession?.currentSessionId(),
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
                playerSession?.currentSessionId(),
            )
        }
        Logger.INSTANCE.logEvent(end)
    }

    suspend fun checkAccessForPlayer(
        forceFetchInfo: String,
    ): PlayerAccessState {
        // checkId ties the start, error and end events of this one check together.
        val checkId = UUID.randomUUID().toString()
        val checkStart = SystemClock.elapsedRealtime()
        val start = playerSession?.currentSessionId()
        Logger.INSTANCE.logEvent(PlayerAccessCheck(checkId, start))
        // If initialize has not set playerSession, the !! throws NullPointerException before any
        // check runs.
        val session = playerAccessFactory.create(
            gameAppContext.context,
            gameAppContext,
            platform,
            userAgent,
            profileStore,
            playerSession!!,
        )
        var result = session.execute()
        // A check that failed on line falls back to the device's own record of the player
        if (result.state == GateState.FAILED) {
            Log.debug(StringDecoder.decode(""), StringDecoder.decode(""))
            val sessionContext = gameAppContext.context
            val currentSession = playerSession!!
            NetworkUtils.isNetworkAvailable(sessionContext)
            // The fallback receives the same context, platform, agents and session as the first
            // attempt, and its result replaces the failed one whatever it is.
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
        // Stored whatever the outcome, so a FAILED fallback result also replaces the previous
        // state.
        accessState = result
        Log.e(StringDecoder.decode(""), StringDecoder.decode("") + forceFetchInfo + StringDecoder.decode("") + result)
        // Durations count from checkStart; a check that started at 1000 ms elapsed and ended at
        // 1250 ms reports 250.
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
                    playerSession?.currentSessionId(),
                ),
            )
        }
        // Only GRANTED counts as success, so SIGNED_IN and the pre-play states are logged as
        // unsuccessful.
        val success = result.state == GateState.GRANTED
        val endCheckId = result.status.getMessage()
        val endErrorMessage = result.locked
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
                playerSession?.currentSessionId(),
            ),
        )
        return result
    }

    fun registerAccessListener() {
        Log.debug(StringDecoder.decode(""), StringDecoder.decode(""))
        // Each new end of the platform's start (a retry) checks the player's status again
        platform.registerListener(
            object : PlatformListener {
                // The callback launches into this scope instead of suspending, so it returns
                // before the status fetch finishes.
                override fun onUserAgentReady(userAgent: UserAgent) {
                    launch { fetchPlayerStatus() }
                }

                override fun onError(status: Status) {
                    // A platform error stores NOT_CHECKED with the error status and starts no
                    // fetch.
                    accessState = PlayerAccessState(GateState.NOT_CHECKED, status)
                }
            },
        )
    }

    suspend fun fetchPlayerStatus(): Status {
        Log.debug(StringDecoder.decode(""), StringDecoder.decode(""))
        val status = PlatformStatusChecker.checkStatus(platform)
        // After the first run, initialize only refreshes playerSession, so this path does not run
        // a new access check.
        if (status.isSuccess()) {
            initialize()
        } else {
            accessState = PlayerAccessState(GateState.NOT_CHECKED, status)
        }
        return status
    }

    suspend fun initialize() {
        // If no GamingSessionTracker agent is found, error throws IllegalStateException and
        // initialize ends before any check.
        playerSession =
            platform.getAgentRegistry().findAgent(GamingSessionTracker::class.java) as GamingSessionTracker?
                ?: error(StringDecoder.decode(""))
        if (firstRun) {
            Log.e(StringDecoder.decode(""), StringDecoder.decode(""))
            firstRun = false
            // Shifts the event: the fresh info becomes current and the earlier current becomes
            // previous.
            val info = PlayerAccessFactory.getAccessInfo(userAgent)
            val current = currentAccessEvent.current
            currentAccessEvent = PlayerAccessEvent(info, current)
            BreadcrumbFactory.getLogger().playerId = userAgent.getCurrentPlayerId()
            // Added only on the first run, so this listener is registered once per controller.
            userAgent.addListener(UserStatusObserver(this))
            accessState = checkAccessForPlayer(StringDecoder.decode(""))
            // The platform listener is registered after the first check, and only once because of
            // firstRun.
            registerAccessListener()
        }
    }
}
