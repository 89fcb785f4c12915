/*
 * Keeps track of the signed-in user and their profiles. On initialize it restores the stored
 * profiles and the resumed user from preferences, selects the stored id when the MSL agent knows
 * it, and starts one startup account task. Login, profile selection and SSO sign-in are handed to
 * helper classes that receive the main handler and the MSL agent. Every logout path passes
 * checkLoginPreconditions and then sends a LogoutManager request, while clearSession wipes the
 * local state and notifies the listeners. setProvider must run before initialize, because it
 * creates userStateHolder, profileGate and ngpLoginHelper, and the lazy agent lookups read the
 * provider it sets.
 */
package com.netflix.mediaclient.service.user

import account.AccountRefresher
import account.AccountTask
import account.LoginWorkflow
import account.LogoutTask
import account.SwitchUserTask
import agent.AgentProvider
import agent.AgentRegistry
import agent.BaseAgent
import agent.DeviceLogHelper
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.Looper
import cache.CacheHolder
import app.constants.EncryptedJsonCache
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.event.discrete.game.mobile.SignedOut
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.deviceauth.DeviceAuthAgent
import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry
import app.constants.StringDecoder.decode
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.api.ProfileGateReason
import com.netflix.mediaclient.ui.game.GamesMenuPopupWindow
import com.netflix.mediaclient.util.BuildUtils
import com.netflix.mediaclient.util.DeviceUtils
import com.netflix.mediaclient.util.PreferenceStore
import com.netflix.mediaclient.util.PreferenceReader as PreferenceUtils
import com.netflix.mediaclient.util.StringUtils
import com.netflix.nfgsdk.internal.PlatformClientContext
import app.activity.AgentRegistry as CommonStatus
import app.agent.ProfileAgent as ConfigAgent
import app.agent.UserSessionAgent as ConfigAgentImpl
import network.graphql.GraphQlRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.agent2.MslAgent as LoggingAgent
import app.agent2.ScheduledAgent as LoggingAgentImpl
import account2.LogoutManager
import app.context.AccountComponent as MslAgent
import app.context.MslSessionAgent as MslAgentImpl
import app.playeraccess.GateState
import app.playeraccess.PlayerAccessState
import com.netflix.mediaclient.servicemgr.interface_.user.User
import com.netflix.mediaclient.service.user.AccountRefresher as ProfileRefresher
import com.netflix.mediaclient.service.user.LoginConfigManager as NgpLoginHelper
import com.netflix.nfgsdk.internal.playeridentity.network.SetHandleRequest
import app.auth.gate.EventContext
import app.auth.gate.GamingSessionTracker
import security.tracking.EventLogger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The context is unwrapped with !!, so constructing the agent with a null context throws a
 * NullPointerException before BaseAgent runs.
 */
class UserAgentImpl(context: PlatformClientContext?, list: List<String>) : BaseAgent(context!!, list), UserAgent, LoginWorkflow {
    /**
     * Consumed by oneTimeDeleteUserData, which reports true once and then clears the flag.
     */
    var deleteUserDataPending = false
    /**
     * Assigned in setProvider, so reading it before setProvider has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userStateHolder: UserSessionManager
    private lateinit var profileGate: UserProfileState
    lateinit var mslClient: Strings
    /**
     * Stays null until setProvider, and both getNgpLoginConfiguration and onLogoutStateChanged
     * dereference it with !!.
     */
    private var ngpLoginHelper: NgpLoginHelper? = null
    /**
     * Posts to the main looper and is passed to the login and SSO helpers and to
     * UserStatusNotifier, so listener callbacks are delivered through it.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    private val profileRepository = EventLogger()
    /**
     * A concurrent key set, so listeners can be added or removed from any thread while a
     * notification walks the set. Adding the same listener twice keeps a single entry.
     */
    val listeners: MutableSet<UserStatusListener> = ConcurrentHashMap.newKeySet()
    private val agentName = decode("")
    /**
     * checkLoginPreconditions sets this with getAndSet(true), and loginUser is the only place here
     * that resets it to false.
     */
    val loginInProgress = AtomicBoolean(false)
    /**
     * Each lookup runs on first access through getAgentProvider, so it only works after
     * setProvider. If the registry has no such agent, the !! in the finder throws.
     */
    val logAgent: Lazy<LoggingAgent> = lazy { findLogAgent(this) }
    private val ssoCallbacks: Lazy<MslAgent> = lazy { findProfileRepository(this) }
    private val deviceAuthAgent: Lazy<DeviceAuthAgent> = lazy { findDeviceAuthAgent(this) }

    override fun initialize() {
        mslClient = Strings(appContext, this)
        val cacheHolder = CacheHolder.instance
        // Installs an encrypted cache built on the device auth agent's credential provider into
        // the shared CacheHolder. This is also the first access of deviceAuthAgent, so its lookup
        // happens here.
        cacheHolder.cache = EncryptedJsonCache(appContext, deviceAuthAgent.value.getCredentialProvider())
        val holder = userStateHolder
        val currentUser = PreferenceUtils.getString(
            holder.context, 
            decode(""), 
            null
        )
        Log.debug(decode(""), decode(""), currentUser)
        // When the preference is absent, the existing profiles are left untouched and only a
        // warning is logged.
        if (currentUser != null) {
            holder.profiles = UserProfileUtils.parseProfiles(currentUser)
        } else {
            Log.warn(decode(""), decode(""))
        }
        val resumeUserJson = PreferenceUtils.getString(
            holder.context, 
            decode(""), 
            null
        )
        Log.debug(decode(""), decode(""), resumeUserJson)
        if (resumeUserJson != null) {
            if (Log.isDebugEnabled) {
                Log.debug(decode(""), decode("") + resumeUserJson)
            }
            var parsed: User? = null
            // A stored but empty value sets currentUser to null, while a missing value leaves
            // currentUser unchanged.
            if (!StringUtils.isEmpty(resumeUserJson)) {
                parsed = User(resumeUserJson)
                if (Log.isDebugEnabled) {
                    Log.debug(decode(""), decode("") + parsed)
                }
            }
            holder.currentUser = parsed
        } else {
            Log.warn(decode(""), decode(""))
        }
        val deviceId = holder.deviceId
        Log.debug(decode(""), decode(""), deviceId)
        // When the MSL agent holds an entry for the stored id, that id becomes the profile store's
        // user guid and is selected with the STARTUP continuation. Otherwise nothing is selected.
        if (!(ssoCallbacks.value as MslAgentImpl).hasEntry(deviceId)) {
            Log.debug(decode(""), decode(""))
        } else {
            Log.debug(decode(""), decode(""))
            holder.profileStore.setUserGuid(deviceId)
            holder.selectProfile(deviceId, CheckContinuation.STARTUP)
        }
        // The headless auth receiver is registered for two actions only in debug builds. On API 33
        // and above the exported flag is passed explicitly.
        if (BuildUtils.isDebugBuild(appContext)) {
            Log.warn(decode(""), decode(""))
            val firstFilter = IntentFilter(decode(""))
            val secondFilter = IntentFilter(decode(""))
            val headlessAuthReceiver = HeadlessAuthReceiver(this)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                appContext.registerReceiver(headlessAuthReceiver, firstFilter, Context.RECEIVER_EXPORTED)
                appContext.registerReceiver(headlessAuthReceiver, secondFilter, Context.RECEIVER_EXPORTED)
            } else {
                appContext.registerReceiver(headlessAuthReceiver, firstFilter)
                appContext.registerReceiver(headlessAuthReceiver, secondFilter)
            }
            Log.warn(decode(""), decode(""))
        }
        // Choose the startup account task from the stored user id
        val agent = super.getAgentProvider()
        val deviceId_ = userStateHolder.deviceId
        // isDeviceReady is true when the stored id is empty, and the log line records its
        // negation. An empty id leads to AccountRefresher. A non-empty id the MSL agent knows
        // leads to LogoutTask, and any other id leads to SwitchUserTask with that id.
        val isDeviceReady = StringUtils.isEmpty(deviceId_)
        Log.debug(decode(""), decode(""), deviceId_, !isDeviceReady)
        val logoutAndRefresh: AccountTask
        if (isDeviceReady) {
            Log.debug(decode(""), decode(""))
            DeviceLogHelper.deviceState = decode("")
            logoutAndRefresh = AccountRefresher(agent)
        } else {
            Log.debug(decode(""), decode(""))
            Log.debug(decode(""), decode(""), deviceId_)
            val registry = agent as AgentRegistry
            if ((registry.getAgent(MslAgent::class.java) as MslAgentImpl).hasEntry(deviceId_)) {
                DeviceLogHelper.deviceState = decode("")
                logoutAndRefresh = LogoutTask(registry)
            } else {
                DeviceLogHelper.deviceState = decode("")
                logoutAndRefresh = SwitchUserTask(registry, deviceId_!!)
            }
        }
        // The workflow is attached before start, so the task can report back to this agent through
        // LoginWorkflow.
        logoutAndRefresh.workflow = this
        logoutAndRefresh.start()
    }

    /**
     * Returns true at most once for each time deleteUserDataPending is set.
     */
    override fun oneTimeDeleteUserData(): Boolean {
        if (deleteUserDataPending) {
            deleteUserDataPending = false
            return true
        } else {
            return false
        }
    }

    override fun isUserLoggedIn(): Boolean {
        // Every state other than LOGGED_OUT counts as logged in.
        return userStateHolder.userState != UserAgent.UserState.LOGGED_OUT
    }

    override fun getMSLUserCredentialRegistry(): MSLUserCredentialRegistry {
        return userStateHolder.profileStore
    }

    /**
     * Returns null for an empty guid or for a guid the MSL agent has no entry for. Otherwise it
     * returns a new entry for that guid over the shared profileStore.
     */
    override fun getMSLUserCredentialRegistry(accountGuid: String?): MSLUserCredentialRegistry? {
        val msl = ssoCallbacks.value
        return if (StringUtils.isEmpty(accountGuid)) {
            null
        } else {
            if (!(msl as MslAgentImpl).hasEntry(accountGuid)) {
                Log.error(decode(""), decode(""), accountGuid)
                return null
            } else {
                Log.debug(decode(""), decode(""), accountGuid)
                return CredentialRegistryEntry(accountGuid, null, userStateHolder.profileStore)
            }
        }
    }

    override fun getCurrentProfileGuid(): String? {
        return getCurrentProfile()?.profileGuid
    }

    override fun getCurrentPlayerId(): String? {
        return getCurrentProfile()?.ucid
    }

    override fun isCurrentProfileActivated(): Boolean {
        return userStateHolder.pinUnlocked
    }

    override fun getCurrentProfile(): UserProfile? {
        return userStateHolder.currentProfile
    }

    override fun getAllProfiles(): Array<UserProfile>? {
        return userStateHolder.profiles?.toTypedArray()
    }

    override fun getCurrentAppLanguage(): String? {
        val profile = getCurrentProfile()
        // Falls back to the language of the resolved locale when there is no profile or its
        // primary language is empty. The !! throws if that language is null.
        if (profile != null && !StringUtils.isEmpty(profile.getPrimaryLanguage())) {
            return profile.getPrimaryLanguage()!!
        }
        return UserLocaleConfigProvider.getInstance(appContext).resolveLocale().language!!
    }

    override fun isProfileReadyToUse(): Boolean {
        return userStateHolder.isActiveProfileReady
    }

    override fun getUserState(): UserAgent.UserState {
        return userStateHolder.userState
    }

    override fun refreshProfiles(callback: RefreshAccountWorkflow.RefreshAccountCallback?) {
        Log.debug(decode(""), decode(""))
        val refresher = ProfileRefresher(this)
        // Builds a fresh refresher for each call and passes false as the second argument.
        refresher.refreshAccount(callback, false)
    }

    override fun onGamerAccessTokenRenewed(token: String?) {
        // Empty tokens are ignored. With no current profile the token is dropped, otherwise it is
        // stored on the profile and upserted into the state holder.
        if (StringUtils.isEmpty(token)) return
        val currentProfile = getCurrentProfile()
        if (currentProfile != null) {
            Log.info(decode(""), decode(""))
            currentProfile.setGamerAccessToken(token)
            val holder = userStateHolder
            holder.upsertProfile(currentProfile)
        }
    }

    override fun addListener(listener: UserStatusListener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: UserStatusListener) {
        listeners.remove(listener)
    }

    /**
     * Synchronized on this instance, the same monitor used by performClientLogout and
     * checkLoginPreconditions. Kotlin monitors are reentrant, so the nested synchronized calls do
     * not block.
     */
    @Synchronized
    override fun logoutUser(callback: UserAgentCallback?) {
        performClientLogout(UserAgent.LogoutReason.USER, callback)
    }

    @Synchronized
    override fun requestNgpAccessLogout(reason: UserAgent.LogoutReason, callback: UserAgentCallback?) {
        performClientLogout(reason, callback)
    }

    /**
     * Not synchronized and takes no callback. It always clears the MSL user first, then applies
     * the same preconditions and request as performClientLogout, using reason MSL.
     */
    override fun requestMslLogout() {
        val msl = mslClient
        val detail = decode("")
        Log.debug(decode(""), decode(""), msl.currentUserId, detail)
        msl.updateUser(null)
        Log.debug(decode(""), decode(""))
        if (checkLoginPreconditions(null)) return
        val reason = UserAgent.LogoutReason.MSL
        DeviceLogHelper.setLogoutReason(reason.value)
        val credentialRegistry = getMSLUserCredentialRegistry() as UserCredentialRegistry
        CredentialRegistryEntry(credentialRegistry.userId, null, userStateHolder.profileStore)
        LogoutManager(graphQLRepository as GraphQlRepositoryImpl, LogoutRequestCallback(this, reason, null)).launchLogout()
        Log.debug(decode(""), decode(""))
    }

    /**
     * Drops the MSL user (except for a shared logout), checks that a logout may start
     * and sends the logout request.
     */
    @Synchronized
    fun performClientLogout(reason: UserAgent.LogoutReason, callback: UserAgentCallback?) {
        Log.debug(decode(""), decode("") + reason)
        // For SHARED the MSL user is kept. Every other reason clears it before the preconditions
        // run, so it is cleared even when the logout then stops early.
        if (reason != UserAgent.LogoutReason.SHARED) {
            Log.debug(decode(""), agentName + decode(""))
            val msl = mslClient
            val detail = decode("")
            Log.debug(decode(""), decode(""), msl.currentUserId, detail)
            msl.updateUser(null)
        }

        // On an early return the outcome has already been reported to callback by
        // checkLoginPreconditions.
        if (checkLoginPreconditions(callback)) return

        // The reason is recorded for device logs before the request goes out, so the record exists
        // even if the request fails.
        DeviceLogHelper.setLogoutReason(reason.value)
        val credentialRegistry = getMSLUserCredentialRegistry() as UserCredentialRegistry
        CredentialRegistryEntry(
            credentialRegistry.userId,
            null,
            userStateHolder.profileStore
        )

        // The result of the request arrives in LogoutRequestCallback, which carries the reason and
        // the caller's callback. This method returns before the logout completes.
        val logoutRequestCallback = LogoutRequestCallback(this, reason, callback)
        val logoutManager = LogoutManager(
            graphQLRepository as GraphQlRepositoryImpl,
            logoutRequestCallback
        )
        logoutManager.launchLogout()
    }

    /**
     * Clears the local user state after a logout and notifies the listeners.
     */
    fun clearSession(reason: UserAgent.LogoutReason) {
        // Each reason picks its own key, which is decoded and sent as the SignedOut event.
        val reasonName = when (reason) {
            UserAgent.LogoutReason.USER -> ""
            UserAgent.LogoutReason.ACCESS_EXPIRED -> ""
            UserAgent.LogoutReason.ACCESS_REVOKED -> ""
            UserAgent.LogoutReason.MSL -> ""
            UserAgent.LogoutReason.SHARED -> ""
        }
        val reasonStr = decode(reasonName)
        Logger.INSTANCE.logEvent(SignedOut(reasonStr))
        // Logs are flushed on the main thread
        if (Looper.myLooper() == Looper.getMainLooper()) {
            (logAgent.value as LoggingAgentImpl).flushLogs()
        } else {
            // Off the main thread the flush is launched on Dispatchers.Main, so it may run after
            // the rest of clearSession has finished.
            launch(Dispatchers.Main) {
                (logAgent.value as LoggingAgentImpl).flushLogs()
            }
        }

        val localeManager = UserLocaleConfigProvider.getInstance(appContext)
        // The cached locale and its stored preference are cleared while holding the locale
        // provider's monitor, so other code that locks the same instance never sees only one of
        // them cleared.
        synchronized(localeManager) {
            ZenvaDexInstances.currentLocale = null
            PreferenceUtils.remove(localeManager.context, decode(""))
        }
        // The user state is logged out first, then the MSL session, the game session preference,
        // the refresh preferences and the games menu. Listeners are notified last, so they observe
        // the cleared state.
        userStateHolder.logout(reason)
        val msl = ssoCallbacks.value as MslAgentImpl
        msl.clearSession()
        // The stored game session value is cleared only when the registry has an EventContext and
        // its tracker holds a current session.
        val eventContext = (super.getAgentProvider() as AgentRegistry).getAgent(EventContext::class.java) as EventContext?
        if (eventContext != null) {
            Log.debug(decode(""), decode(""))
            val manager = eventContext as GamingSessionTracker
            val gamePlaySession = manager.gamePlaySession
            if (gamePlaySession != null) {
                PreferenceUtils.putString(gamePlaySession.context, decode(""), null)
            }
        }
        clearRefreshFlag()
        GamesMenuPopupWindow.Companion.reset()
        UserStatusNotifier.notifyLoggedOut(mainHandler, listeners, reason)
    }

    /**
     * Removes three preferences and writes one boolean as false, then applies them together. A
     * failing putBoolean is logged rather than thrown, so applyChanges still runs.
     */
    fun clearRefreshFlag() {
        val preferences = PreferenceStore(userStateHolder.context)
        preferences.removePref(decode(""))
        preferences.removePref(decode(""))
        preferences.removePref(decode(""))
        val key = decode("")
        if (StringUtils.isEmpty(key)) {
            Log.warn(decode(""), decode(""))
        } else {
            try {
                preferences.editor.putBoolean(key, false)
            } catch (e: Throwable) {
                Log.exception(decode(""), decode(""), e)
            }
        }
        preferences.applyChanges()
    }

    override fun getAgentProvider(): AgentProvider? {
        return super.getAgentProvider()
    }

    override fun getAgentName(): String {
        return agentName
    }

    override fun loginUser(params: LoginParams, callback: UserAgentCallback) {
        Log.debug(decode(""), decode(""))
        val appContext = appContext
        // Stores the login start time and flushes it before the login begins. Resetting
        // loginInProgress lets a later logout pass checkLoginPreconditions.
        PreferenceUtils.putLong(appContext, decode(""), System.currentTimeMillis())
        PreferenceUtils.flush(appContext)
        this.loginInProgress.set(false)
        val loginWorkflowCallback = LoginWorkflowCallback(this, callback)
        // The caller's callback is wrapped in LoginWorkflowCallback, and the final true is passed
        // to login.
        PasswordLoginManager(
            mainHandler,
            this,
            ssoCallbacks.value
        ).login(params, loginWorkflowCallback, true)
    }

    override suspend fun setHandle(params: String?): SetHandleRequest.Result {
        // Runs the set-handle action on the IO dispatcher. A null params value throws at the !!
        // inside that context.
        return withContext(Dispatchers.IO) {
            SetHandleAction(this@UserAgentImpl, params!!).invoke()
        }
    }

    /**
     * Reports init as succeeded. Login configuration is fetched only when the MSL agent has no
     * entry for the current profile guid.
     */
    fun onLogoutStateChanged() {
        val result = CommonStatus.OK
        Log.debug(decode(""), decode("") + result.isSucceeded())
        initCompleted(result)
        if (!(ssoCallbacks.value as MslAgentImpl).hasEntry(getCurrentProfileGuid())) {
            ngpLoginHelper!!.fetchLoginConfig()
        }
    }

    /**
     * Returns true when the active profile is not ready yet. Otherwise it returns true only if the
     * gate has not been shown and the post-login navigation setting maps to GATE or MENU. With any
     * other setting, or once the gate has been shown, it returns false.
     */
    override fun shouldShowProfileGateOrMenu(): Boolean {
        if (!userStateHolder.isActiveProfileReady) return true
        val gate = profileGate as UserServiceDelegate
        if (!gate.profilesGateShown) {
            val setting = gate.profileAgent.configCache.value.currentConfig().ngpPostLoginNavigation
            val mode = when (setting) {
                ProfileGateSetting.MENU -> ProfileGateMode.MENU
                ProfileGateSetting.GATE -> ProfileGateMode.GATE
                else -> ProfileGateMode.NONE
            }
            if (mode == ProfileGateMode.GATE) return true
        }
        val menuGate = profileGate as UserServiceDelegate
        if (!menuGate.profilesGateShown) {
            val setting = menuGate.profileAgent.configCache.value.currentConfig().ngpPostLoginNavigation
            val mode = when (setting) {
                ProfileGateSetting.MENU -> ProfileGateMode.MENU
                ProfileGateSetting.GATE -> ProfileGateMode.GATE
                else -> ProfileGateMode.NONE
            }
            if (mode == ProfileGateMode.MENU) return true
        }
        return false
    }

    /**
     * Returns false without reading the store when shared logout is disabled in the SDK config.
     * Otherwise the coroutine stays suspended until SharedLogoutCheckCallback resumes the
     * continuation.
     */
    override suspend fun performSharedLogoutCheck(): Boolean {
        val configAgent = (super.getAgentProvider() as AgentRegistry)
            .getAgent(ConfigAgent::class.java)!!
        val statusValue = (configAgent as ConfigAgentImpl).configCache.value.currentConfig().androidSdkConfig
        if (statusValue?.isSharedLogoutDisabled == true) {
            Log.info(decode(""), decode(""))
            return false
        }
        return suspendCoroutine { continuation ->
            (super.getAgentProvider() as AgentRegistry).ngpStoreApi.readLogoutStore(SharedLogoutCheckCallback(this, continuation))
        }
    }

    /**
     * Uses the SHARED reason without a callback, so the MSL user is kept and any early return is
     * only logged.
     */
    @Synchronized
    override fun requestSharedLogout() {
        val configAgent = (super.getAgentProvider() as AgentRegistry)
            .getAgent(ConfigAgent::class.java)!!
        val statusValue = (configAgent as ConfigAgentImpl).configCache.value.currentConfig().androidSdkConfig
        if (statusValue?.isSharedLogoutDisabled == true) {
            Log.info(decode(""), decode(""))
        } else {
            performClientLogout(UserAgent.LogoutReason.SHARED, null)
        }
    }

    override fun setPreferredLanguage(intent: String) {
        val profile = getCurrentProfile()
        // With no current profile the language is ignored.
        if (profile != null) {
            profile.setGamePreferredLanguage(intent)
        }
    }

    override fun selectProfile(profileGuid: String?, selectParams: String?, callback: UserAgentCallback?) {
        Log.debug(decode(""), decode("") + profileGuid)
        val mslAgent = ssoCallbacks.value
        val loggingAgent = logAgent.value
        // Tablets get ProfileSelectUserAgent and other devices get ProfileLoginUserAgent. Both
        // receive the same MSL and logging agents.
        val profileHandler = if (DeviceUtils.isTablet(appContext)) {
            ProfileSelectUserAgent(this, mslAgent, loggingAgent)
        } else {
            ProfileLoginUserAgent(this, mslAgent, loggingAgent)
        }
        profileHandler.selectProfile(profileGuid, selectParams, callback)
    }

    override suspend fun startSsoFlow(): PlayerAccessState {
        val appContext = appContext
        // The SSO start time is stored and flushed before the config check, so it is recorded even
        // when SSO turns out to be disabled.
        PreferenceUtils.putLong(appContext, decode(""), System.currentTimeMillis())
        PreferenceUtils.flush(appContext)
        val configAgent = (super.getAgentProvider() as AgentRegistry).getAgent(ConfigAgent::class.java)!!
        val statusValue = (configAgent as ConfigAgentImpl).configCache.value.currentConfig().androidSdkConfig
        // Disabled SSO is reported as SKIPPED with an OK status, not as a failure.
        if (statusValue?.isSsoDisabled == true) {
            Log.info(decode(""), decode(""))
            return PlayerAccessState(GateState.SKIPPED, 
                CommonStatus.OK,
                decode(""))
        }
        val handler = SsoSignInHandler(
            mainHandler,
            this,
            ssoCallbacks.value,
            (super.getAgentProvider() as AgentRegistry).ngpStoreApi,
            profileRepository
        )
        val signInResult = handler.signInWithSso()
        Log.debug(decode(""), decode("") + signInResult)
        // Listeners hear of the login only on success, and the state carries the ssoTokenSignIn
        // gate reason.
        if (signInResult.isSucceeded()) {
            UserStatusNotifier.notifyLoggedIn(mainHandler, listeners)
            return PlayerAccessState(
                GateState.SIGNED_IN,
                CommonStatus.OK,
                gateReason = ProfileGateReason.ssoTokenSignIn
            )
        }
        val code = signInResult.getStatusCode()
        // SSO not being available, no account and a cancel are treated as a skip with OK status
        // and the code name. Any other failure yields FAILED carrying the sign-in result itself.
        return if (code == StatusCode.SSO_NOT_AVAILABLE || code == StatusCode.SSO_NO_ACCOUNT || code == StatusCode.SSO_CANCELED) {
            PlayerAccessState(
                GateState.SKIPPED,
                CommonStatus.OK,
                code.name
            )
        } else {
            PlayerAccessState(GateState.FAILED, signInResult, decode(""))
        }
    }

    /**
     * With a cached config the callback is answered at once. Then, if the helper is ready, the
     * flag is cleared and a fresh fetch starts; if not, the method returns without fetching. With
     * no cache the callback is queued under the helper's lock and a fetch is started.
     */
    override fun getNgpLoginConfiguration(callback: UserAgent.NgpLoginConfigCallback) {
        val helper = ngpLoginHelper!!
        val cached = helper.loadCachedConfig()
        if (cached != null) {
            Log.info(decode(""), decode(""))
            callback.onLoginConfigSuccess(cached)
            if (helper.isReady) {
                Log.info(decode(""), decode(""))
                helper.isReady = false
            } else {
                return
            }
        } else {
            synchronized(helper.lock) {
                helper.callbacks.add(callback)
            }
        }
        helper.fetchLoginConfig()
    }

    /**
     * The provider must be stored before the lazy lookups run, because ngpLoginHelper's creation
     * resolves ssoCallbacks through it.
     */
    override fun setProvider(provider: AgentProvider) {
        this.provider = provider
        val configAgent = (provider as AgentRegistry).getAgent(ConfigAgent::class.java)
            ?: throw IllegalArgumentException(decode(""))
        // Forces the config agent's lazy user data, which must be a UserProfileState or the cast
        // throws ClassCastException.
        profileGate = (configAgent as ConfigAgentImpl).lazyUserData.value as UserProfileState
        userStateHolder = UserSessionManager(clientContext, mainHandler, provider)
        ngpLoginHelper = NgpLoginHelper(appContext, ssoCallbacks.value)
    }

    /**
     * Returns true when a logout must not start and reports the reason to [callback].
     */
    @Synchronized
    fun checkLoginPreconditions(callback: UserAgentCallback?): Boolean {
        if (!isReady()) {
            Log.warn(decode(""), decode(""))
            val status = CommonStatus.NOT_READY
            Logger.INSTANCE.logEvent(
                ErrorOccurred(
                    null,
                    ErrorType.identity,
                    ErrorDetails(status.getStatusCode().value.toString(), status.getStatusCode().name, null, null, null),
                    NetflixPlatformProvider.gamePlaySessionId
                )
            )
            callback?.onLogoutComplete(status, null)
            return true
        }
        if (!isUserLoggedIn()) {
            Log.warn(decode(""), decode(""))
            val status = CommonStatus.OK
            callback?.onLogoutComplete(status, null)
            return true
        }
        // The first caller after a reset sets the flag and continues. Later callers return true
        // until loginUser clears it again.
        if (loginInProgress.getAndSet(true)) {
            Log.warn(decode(""), decode(""))
            val status = CommonStatus.OK
            callback?.onLogoutComplete(status, null)
            return true
        }
        return false
    }

    companion object {
        /**
         * Each finder casts the provider to AgentRegistry and unwraps the agent with !!, so a
         * missing registry entry throws when the matching lazy field is first read.
         */
        private fun findLogAgent(userAgentImpl: UserAgentImpl): LoggingAgent {
            val agent = (userAgentImpl.getAgentProvider() as AgentRegistry).getAgent(LoggingAgent::class.java)
            return agent!! as LoggingAgent
        }

        private fun findProfileRepository(userAgentImpl: UserAgentImpl): MslAgent {
            val agent = (userAgentImpl.getAgentProvider() as AgentRegistry).getAgent(MslAgent::class.java)
            return agent!! as MslAgent
        }

        private fun findDeviceAuthAgent(userAgentImpl: UserAgentImpl): DeviceAuthAgent {
            val agent = (userAgentImpl.getAgentProvider() as AgentRegistry).getAgent(DeviceAuthAgent::class.java)
            return agent!! as DeviceAuthAgent
        }
    }

}
