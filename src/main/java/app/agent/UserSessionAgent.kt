/*
 * Ties the user session to the cached client configuration and builds a description of the device.
 * initialize starts two coroutines that refresh parts of the in-memory config from storage. It
 * then looks up the user agent by name in the registry, registers a single UserStateListener on
 * it, and reports completion without waiting for those coroutines. handleStatus passes a
 * successful status on to RefreshSessionLambda. buildDeviceInfo gathers memory, build and
 * device-auth details into a FilterInput, with every field left absent if anything fails.
 */
package app.agent

import agent.AgentRegistry
import agent.BaseAgent
import android.os.Build
import app.input.FilterInput
import app.session2.AbstractSession
import com.apollographql.apollo3.api.Optional
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.deviceauth.DeviceAuthAgent
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserServiceDelegate
import com.netflix.mediaclient.util.DeviceAuthStatusMapper
import com.netflix.mediaclient.util.DeviceTypeDetector
import com.netflix.mediaclient.util.DeviceUtils
import com.netflix.nfgsdk.internal.PlatformClientContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class UserSessionAgent(
    context: PlatformClientContext,
    startServices: List<String>,
    private val dispatcher: CoroutineDispatcher,
    override val coroutineContext: CoroutineContext,
) : BaseAgent(context, startServices, coroutineContext), ProfileAgent {

    override fun getAgentName(): String = StringDecoder.decode("")

    /**
     * Both values are built on first access. configCache is first touched inside applyEvent, so
     * creating the ConfigCache and reading preferences happen in the launched coroutine, not at
     * construction.
     */
    val lazyUserData = lazy { createUserData() }
    override val configCache: Lazy<ConfigCache> = lazy { createConfigCache(context) }

    private lateinit var userAgent: UserAgent
    private var listener: UserStateListener? = null

    /**
     * Runs buildDeviceInfo on the injected dispatcher. The resulting FilterInput is not kept.
     */
    private suspend fun loadInBackground() = withContext(dispatcher) {
        buildDeviceInfo()
    }

    /**
     * The launched coroutines are not awaited: initCompleted runs right after, so other code may
     * see the config before the stored fields are copied in. The listener == null check keeps a
     * repeated initialize from adding a second listener to userAgent.
     */
    override fun initialize() {
        launch {
            applyEvent(StatusMarker.IdleMarker)
            loadInBackground()
        }

        userAgent = (getProvider() as AgentRegistry).agentsByName[StringDecoder.decode("")] as UserAgent

        if (listener == null) {
            Log.debug(
                StringDecoder.decode(""),
                StringDecoder.decode("") + userAgent.isUserLoggedIn()
            )
            val listener = UserStateListener(this).also {
                this.listener = it
            }
            userAgent.addListener(listener)
        } else {
            Log.debug(StringDecoder.decode(""), StringDecoder.decode(""))
        }

        launch {
            applyEvent(StatusMarker.ErrorMarker)
        }
        initCompleted(app.activity.AgentRegistry.success)
    }

    internal fun deviceInfo(): FilterInput = buildDeviceInfo()

    /** Asks the server how the session stands. */
    internal suspend fun fetchStatus(): Status = RefreshLambda(this)()

    /** A session the server accepts gets its client configuration refreshed. */
    internal suspend fun handleStatus(status: Status) {
        if (status.isSuccess()) {
            RefreshSessionLambda(StatusMarker.LoadingMarker, this)()
        }
    }

    /**
     * Manufacturer and model are trimmed of every character at or below the space character at
     * both ends. If the DeviceAuthAgent is missing or its status code is 0, the chain yields null,
     * which presentIfNotNull turns into Absent instead of a mapped status name.
     */
    private fun buildDeviceInfo(): FilterInput {
        return try {
            FilterInput(
                Optional.presentIfNotNull(
                    DeviceTypeDetector.getTotalMemoryMb(clientContext.getContext()).toInt()
                ),
                Optional.presentIfNotNull(Build.MANUFACTURER.trim { it <= ' ' }),
                Optional.presentIfNotNull(Build.MODEL.trim { it <= ' ' }),
                Optional.presentIfNotNull(Build.VERSION.SDK_INT),
                Optional.presentIfNotNull(
                    DeviceUtils.getSystemProperty(StringDecoder.decode(""))
                ),
                Optional.presentIfNotNull(
                    DeviceUtils.getSystemProperty(StringDecoder.decode(""))
                ),
                Optional.presentIfNotNull(
                    ((getProvider() as AgentRegistry)
                        .findAgent(DeviceAuthAgent::class.java) as DeviceAuthAgent?)
                        ?.getStatusCode()?.takeIf { it != 0 }
                        ?.let { DeviceAuthStatusMapper.toStatusName(it) }
                ),
                Optional.presentIfNotNull(AbstractSession.buildDeviceName())
            )
        } catch (e: Exception) {
            // Any exception while gathering, such as from the memory lookup or a cast, is
            // reported. It is then replaced by an input with all eight fields Absent, so callers
            // get a value instead of an exception.
            ErrorReporter.reportError(StringDecoder.decode(""), e)
            FilterInput(
                Optional.Absent,
                Optional.Absent,
                Optional.Absent,
                Optional.Absent,
                Optional.Absent,
                Optional.Absent,
                Optional.Absent,
                Optional.Absent
            )
        }
    }

    /**
     * Both updating branches reread storage through loadConfig and copy only selected fields onto
     * currentConfig(), keeping every other field as it is in memory. IdleMarker copies three
     * fields, including isPlayerAttributionEnabled, while LoadingMarker copies only the two ngp
     * fields. On first use, currentConfig() itself calls loadConfig, so that first event reads
     * storage twice.
     */
    internal fun applyEvent(event: StatusMarker) {
        when (event) {
            StatusMarker.IdleMarker -> {
                val loaded = configCache.value.loadConfig()
                configCache.value.config =
                    configCache.value.currentConfig().copy(
                        ngpHomeExperience = loaded.ngpHomeExperience,
                        ngpPostLoginNavigation = loaded.ngpPostLoginNavigation,
                        isPlayerAttributionEnabled = loaded.isPlayerAttributionEnabled
                    )

            }

            StatusMarker.LoadingMarker -> {
                val loaded = configCache.value.loadConfig()
                configCache.value.config = configCache.value.currentConfig().copy(
                    ngpHomeExperience = loaded.ngpHomeExperience,
                    ngpPostLoginNavigation = loaded.ngpPostLoginNavigation
                )
            }


            StatusMarker.ErrorMarker -> {
                // only makes sure the cache has been created
                configCache.value
            }
        }
    }

    private fun createUserData() = UserServiceDelegate(this)

    private fun createConfigCache(context: PlatformClientContext) = ConfigCache(context.getContext())

    companion object {
        const val version = 0
    }
}
