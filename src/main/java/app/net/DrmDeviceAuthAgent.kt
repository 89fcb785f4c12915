/*
 * Prepares DRM when the agent starts and holds the device and SSO identity. initialize reads and
 * clears a stored support flag, then launches prepareDrm. prepareDrm may first load the device id
 * from the NGP store, then loads Widevine properties, waits for DrmManager and builds the DRM
 * session. It stops at the first step that does not succeed, and that status's code is stored and
 * passed to initCompleted. storeDeviceId and storeSsoToken write blobs to the same lazily fetched
 * store, while the session getters read a session that exists only after createDrmSession
 * succeeds.
 */
package app.net

import agent.AgentProvider
import agent.AgentRegistry as PlatformRegistry
import agent.BaseAgent
import android.content.Context
import android.media.MediaDrm
import android.media.UnsupportedSchemeException
import android.os.SystemClock
import cache.Artwork2
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.deviceauth.DeviceAuthAgent
import com.netflix.mediaclient.service.deviceauth.esn.WidevineNotSupportedException
import com.netflix.mediaclient.service.deviceauth.esn.WidevinePluginBadStateException
import com.netflix.mediaclient.util.AppIdentifiers
import com.netflix.mediaclient.util.DeviceTypeDetector
import com.netflix.mediaclient.util.PreferenceReader
import com.netflix.nfgsdk.internal.PlatformClientContext
import com.netflix.nfgsdk.internal.storage.NgpStoreApi
import app.net.DeviceIdStoreCallback.Companion.decodeString
import app.drm.DrmManager
import app.drm.ErrorClassifier
import app.drm.ErrorReporter
import app.drm.WidevineDrmInfo
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import app.agent2.UncaughtErrorLogger
import app.agent.ProfileAgent
import app.session2.DeviceSession
import app.session2.SessionManager
import app.activity.AgentRegistry
import app.activity.AgentErrorCode
import app.session2.SessionInfo
import net.DrmListener
import com.netflix.mediaclient.android.app.Status as StatusResult

class DrmDeviceAuthAgent(
    context: PlatformClientContext,
    services: List<String>,
    statusListener: ErrorClassifier,
    coroutineContext: CoroutineContext
) : BaseAgent(context, services), DeviceAuthAgent {
    /**
     * Every error path casts this listener to ErrorReporter, so the object passed in must
     * implement ErrorReporter as well or reporting throws ClassCastException.
     */
    private val statusListener: ErrorClassifier = statusListener
    override val coroutineContext: CoroutineContext = coroutineContext
    /**
     * Reading this through getDrmSession or getCredentialProvider before createDrmSession succeeds
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var drmSession: DeviceSession
    private var supported = false
    private var supportedFromPrefs = false
    /**
     * This stays null until loadDeviceId finds a token or storeDeviceId sets one. storeSsoToken
     * writes nothing while it is null.
     */
    private var deviceId: String? = null
    /**
     * This stays 0 until the coroutine launched by initialize finishes prepareDrm, and
     * getStatusCode returns it.
     */
    private var startStatus: Int = 0
    private val drmHelper: WidevineDrmInfo

    /**
     * Property initializers and init blocks run in the order they are written, so drmHelper is
     * assigned before ngpStore and agentName are set up below.
     */
    init {
        AppIdentifiers.ensureInitialized()
        drmHelper = WidevineDrmInfo()
        Log.info(decodeString(""), decodeString(""), decodeString(""))
    }

    /**
     * The store is fetched from the provider on first use, not at construction.
     */
    private val ngpStore: Lazy<NgpStoreApi> = lazy { getNgpStore(this) }
    private val agentName = decodeString("")

    override fun getAgentName() = agentName

    override fun getConnectionType(): Int {
        val context: Context = clientContext.context
        // The first check that matches decides the result. For example, a device that passes both
        // isChromebook and isTablet gets 7, not 3, and a device that matches none of the checks
        // gets 2.
        return if (DeviceTypeDetector.isChromebook(context)) 7
        else if (DeviceTypeDetector.isTv(context)) 5
        else if (DeviceTypeDetector.isAutomotive(context)) 6
        else if (DeviceTypeDetector.isFoldable(context)) 8
        else if (DeviceTypeDetector.isTablet(context)) 3
        else 2
    }

    override fun initialize() {
        supportedFromPrefs = PreferenceReader.getBoolean(appContext, decodeString(""))
        val msg = decodeString("") + supportedFromPrefs
        Log.debug(decodeString(""), msg)
        supported = supportedFromPrefs

        // The key is removed right after it is read, so a later initialize will not see this value
        // unless something writes it again.
        PreferenceReader.remove(appContext, decodeString(""))

        // initialize returns at once, and initCompleted runs later from this coroutine on the
        // agent's coroutineContext.
        launch {
            val status = prepareDrm()
            startStatus = status.statusCode.value
            initCompleted(status)
        }
    }

    suspend fun prepareDrm(): StatusResult {
        // A device id that is already known, for example one set by storeDeviceId, skips the store
        // read.
        if (deviceId == null) {
            val profileAgent = (getProvider() as AgentProvider).findAgent(ProfileAgent::class.java)
            val flags = profileAgent?.run {
                (profileAgent as ProfileAgent).configCache.value.currentConfig().androidSdkConfig
            }
            // The id is loaded unless the config explicitly sets isDeviceIdTokenDisabled to true.
            // A missing profile agent, which leaves flags null, also leads to a load.
            if (flags == null || flags.isDeviceIdTokenDisabled != true) {
                Log.notice(decodeString(""), decodeString(""))
                loadDeviceId()
            }
        }
        // Widevine properties load before DrmManager starts, and the session is built last. Any
        // status that is not a success is returned unchanged.
        val widevine = loadWidevine()
        if (!widevine.isSuccess()) {
            return widevine
        }
        val drm = fetchDeviceId()
        if (!drm.isSuccess()) {
            return drm
        }
        return createDrmSession()
    }

    fun createDrmSession(): StatusResult {
        return try {
            val startTime = SystemClock.elapsedRealtime()
            drmSession = SessionManager(clientContext.context, getConnectionType(), drmHelper).finalizeSession()
            Log.debug(decodeString(""), decodeString(""), SystemClock.elapsedRealtime() - startTime)
            AgentRegistry.OK
        } catch (e: MediaDrm.MediaDrmStateException) {
            Log.exception(decodeString(""), e, decodeString(""))
            (statusListener as ErrorReporter).reportError(StatusCode.MEDIA_DRM_STATE_ERROR, e)
            AgentRegistry.DRM_STATE_ERROR
        } catch (e: Throwable) {
            (statusListener as ErrorReporter).reportError(StatusCode.DRM_FAILURE, e)
            AgentRegistry.DRM_SESSION_FAILED
        }
    }

    /**
     * Each exception type is matched in order to its own StatusCode for reporting and its own
     * AgentRegistry status for return. The two Widevine-specific failures are reported without a
     * cause.
     */
    fun loadWidevine(): StatusResult {
        return try {
            val startTime = SystemClock.elapsedRealtime()
            drmHelper.loadDeviceProperties()
            Log.debug(decodeString(""), decodeString(""), SystemClock.elapsedRealtime() - startTime)
            AgentRegistry.OK
        } catch (e: UnsupportedSchemeException) {
            Log.exception(decodeString(""), e, decodeString(""))
            (statusListener as ErrorReporter).reportError(StatusCode.UNSUPPORTED_DRM_SCHEME, e)
            AgentRegistry.UNSUPPORTED_SCHEME
        } catch (e: WidevineNotSupportedException) {
            Log.error(decodeString(""), decodeString(""), e)
            (statusListener as ErrorReporter).reportError(StatusCode.WIDEVINE_NOT_SUPPORTED, null)
            AgentRegistry.WIDEVINE_NOT_SUPPORTED
        } catch (e: WidevinePluginBadStateException) {
            Log.error(decodeString(""), decodeString(""), e)
            (statusListener as ErrorReporter).reportError(StatusCode.WIDEVINE_PLUGIN_BAD_STATE, null)
            AgentRegistry.WIDEVINE_PLUGIN_BAD_STATE
        } catch (e: IllegalStateException) {
            Log.exception(decodeString(""), e, decodeString(""))
            (statusListener as ErrorReporter).reportError(StatusCode.MEDIA_DRM_STATE_ERROR, e)
            AgentRegistry.DRM_STATE_ERROR
        } catch (e: Throwable) {
            Log.exception(decodeString(""), e, decodeString(""))
            (statusListener as ErrorReporter).reportError(StatusCode.DRM_FAILURE, e)
            AgentRegistry.WIDEVINE_LOAD_FAILED
        }
    }

    /**
     * The coroutine stays suspended until the DrmListener resumes it. onReady gives OK and onError
     * gives the error code. The listener must call exactly one of them, once, because resuming a
     * continuation twice throws IllegalStateException and never resuming leaves the caller
     * waiting.
     */
    suspend fun fetchDeviceId(): StatusResult = suspendCoroutine { continuation ->
        try {
            Log.debug(decodeString(""), decodeString(""))

            val startTime = System.currentTimeMillis()
            clientContext.context

            DrmManager.start((getProvider() as PlatformRegistry).contextHolder, this, statusListener, object : DrmListener {
                override fun onReady() {
                    Log.debug(decodeString(""), decodeString(""), System.currentTimeMillis() - startTime)
                    continuation.resume(AgentRegistry.OK)
                }

                override fun onError(error: AgentErrorCode) {
                    Log.debug(decodeString(""), decodeString(""), System.currentTimeMillis() - startTime)
                    continuation.resume(error)
                }
            })
        } catch (e: UnsupportedSchemeException) {
            Log.exception(decodeString(""), e, decodeString(""))
            val status = AgentRegistry.DEVICE_ID_UNSUPPORTED_SCHEME
            reportError(status, decodeString(""), e)
            continuation.resume(status)
        }
    }

    override fun isSupported() = supported

    override fun storeSsoToken(ssoToken: String) {
        val profileAgent = (getProvider() as AgentProvider).findAgent(ProfileAgent::class.java)
        val experience = profileAgent?.run {
            (profileAgent as ProfileAgent).configCache.value.currentConfig().androidSdkConfig
        }
        // The token is stored unless the config explicitly sets isSsoDisabled to true.
        if (experience != null && experience.isSsoDisabled == true) {
            Log.notice(decodeString(""), decodeString(""))
            return
        }

        // Without a device id, the token is not written. The problem is logged and also sent to
        // UncaughtErrorLogger as a new Throwable.
        if (deviceId == null) {
            Log.info(decodeString(""), decodeString(""))
            val err = decodeString("")
            Log.error(decodeString(""), decodeString(""), err)
            UncaughtErrorLogger.logException(Throwable(err))
            return
        }
        // Only the token's length is logged, not the token itself.
        val msg = decodeString("") + ssoToken.length
        Log.notice(decodeString(""), msg)

        val appContext = appContext
        // The blob records the wall-clock creation time and this app's package name as writer.
        ngpStore.value.writeSsoStore(NgpStoreApi.NgpSsoStoreBlob().apply {
            creationTimeInMs = System.currentTimeMillis()
            this.ssoToken = ssoToken
            writer = appContext.packageName
        })
    }

    suspend fun loadDeviceId() {
        Log.debug(decodeString(""), decodeString(""))
        // This waits up to 5000 ms for the lazy store to be created. The result is only logged,
        // and the read below runs either way.
        val storeReady = withTimeoutOrNull(5000L) {
            ngpStore.value
            true
        }
        val msg = decodeString("") + (storeReady == true)
        Log.debug(decodeString(""), msg)

        val startTime = System.currentTimeMillis()
        // The coroutine suspends until the store's callback runs. deviceId then becomes the token,
        // or null when the blob or its token is missing.
        deviceId = suspendCoroutine<String?> { continuation ->
            val onDeviceIdRead = object : AchievementStatus2 {
                override fun accept(store: NgpStoreApi.NgpDeviceIdStoreBlob?) {
                    Log.debug(decodeString(""), decodeString(""), System.currentTimeMillis() - startTime)
                    continuation.resume(store?.deviceIdToken)
                }
            }
            ngpStore.value.readDeviceIdStore(DeviceIdStoreCallback(onDeviceIdRead))
        }
    }

    override fun getDrmSession(): DeviceSession = drmSession

    /**
     * The logged event carries the status code's name and its numeric value as text, the error's
     * stack trace, and the message as its only detail string.
     */
    fun reportError(status: Status, message: String, error: Throwable) {
        Logger.INSTANCE.logEvent(
            ErrorOccurred(
                null, ErrorType.drm,
                ErrorDetails(
                    status.statusCode.name, status.statusCode.value.toString(), false,
                    Log.getStackTraceString(error), arrayOf(message)
                ),
                null
            )
        )
    }

    override fun storeDeviceId(deviceId: String) {
        val msg = decodeString("") + this.deviceId + decodeString("") + deviceId
        Log.notice(decodeString(""), msg)

        // The in-memory id is replaced before the store write, so getDeviceId returns the new
        // value right away.
        this.deviceId = deviceId
        // Artwork2.cachedValue is reset on every call, even when the id has not changed.
        Artwork2.cachedValue = null
        val appContext = appContext
        ngpStore.value.writeDeviceIdStore(NgpStoreApi.NgpDeviceIdStoreBlob().apply {
            deviceIdToken = deviceId
            creationTimeInMs = System.currentTimeMillis()
            writer = appContext.packageName
        })
    }

    override fun release() {
    }

    override fun getDeviceId() = deviceId

    /**
     * This returns 0 while prepareDrm is still running.
     */
    override fun getStatusCode(): Int = startStatus

    override fun getCredentialProvider(): SessionInfo = drmSession

    companion object {
        /**
         * The provider must be a PlatformRegistry, or this cast throws.
         */
        fun getNgpStore(agent: DrmDeviceAuthAgent): NgpStoreApi = (agent.getProvider() as PlatformRegistry).storeApi
    }
}
