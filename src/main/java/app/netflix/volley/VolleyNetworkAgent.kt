/*
 * Runs a Volley request queue for the agent registry and routes outgoing data requests into it.
 * initialize() must run first: it sets the read throttle from the stored bandwidth level, builds
 * the GraphQL repository, registers stateListener on the account component, creates an uncached
 * queue, starts its dispatchers, stores it in requestQueue and sends the startup request.
 * dispatchRequest() then takes one of two paths. MSL requests are wired to session, user and
 * device services and are held in pendingRequests while the account component is not ready. HTTPS
 * requests get a retry policy and service agents before they are enqueued.
 */
package app.netflix.volley

import agent.AgentRegistry
import agent.BaseAgent
import android.os.Handler
import app.agent2.MslAgent
import android.os.Looper
import app.context.AccountComponent
import app.context.MslSessionAgent
import app.net.ServiceUrlBuilder
import bandwidth.BandwidthTables
import bootstrap.StartupRequests
import com.netflix.android.volley.CacheDispatcher
import com.netflix.android.volley.DefaultRetryPolicy
import com.netflix.android.volley.ExecutorDelivery
import com.netflix.android.volley.RequestQueue
import com.netflix.android.volley.toolbox.BasicNetwork
import com.netflix.android.volley.toolbox.ControlledInputStream
import com.netflix.android.volley.toolbox.NoCache
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.deviceauth.DeviceAuthAgent
import com.netflix.mediaclient.service.msl.volley.MSLVolleyRequest
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.webclient.volley.HttpsVolleyRequest
import com.netflix.mediaclient.servicemgr.NetflixDataRequest
import com.netflix.mediaclient.util.PreferenceReader
import com.netflix.mediaclient.util.StringUtils
import com.netflix.nfgsdk.internal.PlatformClientContext
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository
import com.netflix.nfgsdk.internal.graphql.impl.request.NetflixApolloMslVolleyRequest
import app.activity.AgentRegistry as AgentStatus
import app.agent.ProfileAgent as ConfigAgent
import dispatch.ContextDispatcherConfig
import dispatch.DispatcherConfig
import dispatch.NetworkDispatcherFactory
import graphql.GraphQLRequestFactory
import client.GraphQLResponseHandler
import network.NetworkStackConfig
import network.graphql.GraphQlRepositoryImpl
import java.security.KeyManagementException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.util.Collections
import java.util.concurrent.TimeUnit

class VolleyNetworkAgent(
    context: PlatformClientContext,
    registry: List<String>,
    agentConfig: ContextDispatcherConfig
) : BaseAgent(context, registry), EventService, NetworkAgent {
    /**
     * Kept under the DispatcherConfig type, but initialize casts it back to
     * ContextDispatcherConfig, which always succeeds because the constructor only accepts that
     * type.
     */
    @JvmField
    val agentConfig: DispatcherConfig = agentConfig
    private val agentName = VolleyStrings.decode("")
    /**
     * Fixed at 10000 ms and used as the HTTPS retry timeout, so the 2500 fallback in
     * dispatchRequest only applies if this value is changed to zero or less.
     */
    val timeoutMs = 10 * 1000
    /**
     * Null until initialize assigns it after every dispatcher has started; both enqueue paths use
     * !!, so a request that reaches the enqueue step earlier throws NullPointerException.
     */
    var requestQueue: RequestQueue? = null
    @JvmField
    val mslClient = ServiceUrlBuilder(context)
    /**
     * Collections.synchronizedList locks each single add or read, but iterating this list still
     * needs a manual lock on the list itself.
     */
    val pendingRequests: MutableList<MSLVolleyRequest<*>> = Collections.synchronizedList(mutableListOf<MSLVolleyRequest<*>>())
    /**
     * Stays null until initialize runs; until then the graphQLRepository getter throws.
     */
    var graphQLClient: GraphQlRepositoryImpl? = null
    val stateListener = AgentStateListener(this)

    /**
     * Locks on the agent, so concurrent calls are configured and enqueued one at a time. It
     * returns false for null, deferred or rejected requests and true once a request is queued, and
     * it throws for request types it does not handle.
     */
    @Synchronized
    override fun dispatchRequest(netflixRequest: NetflixDataRequest?): Boolean {
        if (netflixRequest == null) {
            Log.warn(VolleyStrings.decode(""), VolleyStrings.decode(""))
            return false
        }
        if (netflixRequest is MSLVolleyRequest<*>) {
            // The !! throws if no AccountComponent is registered.
            val accountComponent =
                ((getProvider() as AgentRegistry).findAgent(AccountComponent::class.java) as AccountComponent?)!!
            if (!(accountComponent as BaseAgent).isReady()) {
                Log.warn(VolleyStrings.decode(""), VolleyStrings.decode(""))
                // The caller gets the same false for a deferred request as for a rejected one.
                pendingRequests.add(netflixRequest)
                return false
            }
            val message = VolleyStrings.decode("") + VolleyStrings.describe(netflixRequest) + VolleyStrings.decode("")
            Log.debug(VolleyStrings.decode(""), message)
            val isApolloRequest = netflixRequest is NetflixApolloMslVolleyRequest
            // Only Apollo requests carry this header, and any exception from getHeaders counts as
            // no header.
            val requestedProfile: String? = if (isApolloRequest) {
                try {
                    (netflixRequest as NetflixApolloMslVolleyRequest).getHeaders()[VolleyStrings.decode("")] as String?
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }
            // A non-empty header naming a profile the session agent has no entry for drops the
            // request: it is neither queued nor kept in pendingRequests. An empty or missing
            // header passes.
            if (requestedProfile != null && requestedProfile.length != 0 &&
                !(accountComponent as MslSessionAgent).hasEntry(requestedProfile)
            ) {
                return false
            }
            val sessionAgent = accountComponent as MslSessionAgent
            // Without an MSL context the request is queued as it is.
            run configure@{
                // return@configure leaves only the run block, so the remaining wiring is skipped
                // but the request still reaches the enqueue step after the block.
                try {
                    netflixRequest.sessionLifecycle = sessionAgent.mslContext
                } catch (e: Throwable) {
                    Log.debugThrowable(VolleyStrings.decode(""), e, VolleyStrings.decode(""))
                    return@configure
                }
                netflixRequest.deviceAuthAgent = sessionAgent.deviceAuthAgent
                // The !! throws if no EventService is registered.
                netflixRequest.eventService =
                    (sessionAgent.getProvider() as AgentRegistry).findAgent(EventService::class.java)!! as EventService
                netflixRequest.mslAgent = (sessionAgent.getProvider() as AgentRegistry).findAgent(MslAgent::class.java) as MslAgent?
                netflixRequest.configAgent = (sessionAgent.getProvider() as AgentRegistry).findAgent(ConfigAgent::class.java) as ConfigAgent?
                netflixRequest.userAgent = sessionAgent.userAgent
                netflixRequest.errorHandler = sessionAgent
                netflixRequest.context = sessionAgent.appContext
                netflixRequest.handler = Handler(Looper.getMainLooper())
                // The cast to VolleyNetworkAgent throws ClassCastException if the registered
                // EventService is some other class.
                val networkTimeout =
                    ((sessionAgent.getProvider() as AgentRegistry).findAgent(EventService::class.java)!! as VolleyNetworkAgent).timeoutMs
                val profileLogPrefix = VolleyStrings.decode("")
                if (isApolloRequest) {
                    try {
                        val headers = (netflixRequest as NetflixApolloMslVolleyRequest).getHeaders()
                        val profileGuid = headers[VolleyStrings.decode("")] as String?
                        Log.debug(VolleyStrings.decode(""), profileLogPrefix + profileGuid)
                        // The profile header is truncated only after its full value has been used
                        // to select the credential registry. For example, "abcdefgh" becomes
                        // "abcde", while "abc" stays "abc" because of Math.min.
                        if (!StringUtils.isEmpty(profileGuid)) {
                            netflixRequest.credentialRegistry =
                                sessionAgent.userAgent.getMSLUserCredentialRegistry(profileGuid)
                            // Only a short prefix of the profile id is kept in the header.
                            headers[VolleyStrings.decode("")] =
                                profileGuid!!.substring(0, Math.min(profileGuid.length, 5))
                        }
                    } catch (e: Exception) {
                        // After an exception the credential registry may still be unset, so the
                        // default registry below takes over.
                        Log.error(VolleyStrings.decode(""), VolleyStrings.decode(""))
                    }
                }
                // The default registry is used for non-Apollo requests, for an empty profile
                // header and after a header failure.
                if (netflixRequest.credentialRegistry == null) {
                    netflixRequest.credentialRegistry = sessionAgent.userAgent.getMSLUserCredentialRegistry()
                } else {
                    val registryTag = VolleyStrings.decode("")
                    val registryPrefix = VolleyStrings.decode("")
                    Log.debug(
                        registryTag,
                        registryPrefix + sessionAgent.currentUser + VolleyStrings.decode("") +
                            netflixRequest.credentialRegistry
                    )
                }
            }
            requestQueue!!.add(netflixRequest)
        } else {
            // Anything that is neither an MSL nor an HTTPS request fails loudly with its class
            // name.
            if (netflixRequest !is HttpsVolleyRequest<*>) {
                val simpleName = netflixRequest.javaClass.simpleName
                throw IllegalStateException(VolleyStrings.decode("") + simpleName)
            }
            val message = VolleyStrings.decode("") + VolleyStrings.describe(netflixRequest) + VolleyStrings.decode("")
            Log.debug(VolleyStrings.decode(""), message)
            // These agents are looked up as nullable and assigned even when null.
            val deviceAuthAgent =
                (getProvider() as AgentRegistry).findAgent(DeviceAuthAgent::class.java) as DeviceAuthAgent?
            val configAgent = (getProvider() as AgentRegistry).findAgent(ConfigAgent::class.java) as ConfigAgent?
            val userAgent = (getProvider() as AgentRegistry).findAgent(UserAgent::class.java) as UserAgent?
            val timeout = timeoutMs
            val timeoutMessage = VolleyStrings.decode("") + timeout + VolleyStrings.decode("")
            Log.debug(VolleyStrings.decode(""), timeoutMessage)
            // With timeoutMs at 10000 the policy gets (10000, 1.0f). The value 2500 is used only
            // when the timeout is zero or less.
            netflixRequest.retryPolicy = DefaultRetryPolicy(if (timeout <= 0) 2500 else timeout, 1.0f)
            netflixRequest.deviceAuthAgent = deviceAuthAgent
            netflixRequest.configAgent = configAgent
            netflixRequest.userAgent = userAgent
            // The same builder also supplies the GraphQL URL in initialize.
            netflixRequest.setServiceUrlBuilder(mslClient)
            requestQueue!!.add(netflixRequest)
        }
        return true
    }

    @Throws(
        KeyManagementException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class
    )
    /**
     * Each step depends on the one before it: the throttle, then the GraphQL repository and
     * listener, then the queue and dispatchers, then requestQueue is published, the startup
     * request is sent and completion is reported.
     */
    override fun initialize() {
        Log.debug(VolleyStrings.decode(""), VolleyStrings.decode(""))
        Log.debug(VolleyStrings.decode(""), VolleyStrings.decode(""))
        // This sets a static flag, so it affects every BasicNetwork in the process.
        BasicNetwork.BASIC_NETWORK_ENABLED = true
        val context = appContext
        val bandwidthKey = VolleyStrings.decode("")
        val bandwidthSetting = PreferenceReader.readInt(0, context, bandwidthKey)
        val bandwidthTable = BandwidthTables.DEFAULT
        // The stored level selects a table entry, its speed selects a profile, and that profile
        // gives the bitrate. A bitrate of -1 turns throttling off.
        val bitrate = bandwidthTable.profileFor(bandwidthTable.entryForLevel(bandwidthSetting).speed).bitrate
        val bitrateMessage = VolleyStrings.decode("") + bitrate
        Log.debug(VolleyStrings.decode(""), bitrateMessage)

        // Derives the read limits of the input streams from the stored bandwidth setting.
        if (bitrate != -1L) {
            // Bitrate is divided by 8 to give bytes per second, and the interval budget is scaled
            // to 25 ms. For example, 8000000 gives 1000000 bytes/s and 1000000*25/1000 = 25000
            // bytes. Integer division truncates, so 1000 gives 125 bytes/s and 3 bytes per
            // interval.
            ControlledInputStream.bytesPerSecond = bitrate / 8L
            ControlledInputStream.bytesPerInterval =
                ControlledInputStream.bytesPerSecond * 25L / TimeUnit.SECONDS.toMillis(1L)
        } else {
            // bytesPerInterval keeps its previous value in this case.
            ControlledInputStream.bytesPerSecond = -1L
        }

        val graphQLUrl = mslClient.getCachedUrl().toString()
        val graphQLRequester = GraphQLRequestFactory(graphQLUrl, this@VolleyNetworkAgent)
        val responseHandler = GraphQLResponseHandler(graphQLRequester)
        // The factory, the handler and the repository are chained over the cached service URL, and
        // the result is stored for the graphQLRepository getter.
        this.graphQLClient = GraphQlRepositoryImpl(responseHandler)
        val accountComponent =
            (getProvider() as AgentRegistry).findAgent(AccountComponent::class.java)!! as AccountComponent
        (accountComponent as BaseAgent).addListener(stateListener)
        Log.debug(VolleyStrings.decode(""), VolleyStrings.decode(""))
        val dispatcherConfig = agentConfig
        // With NoCache nothing is ever found in the cache, so every request goes on to the network
        // queue.
        val cache = NoCache()
        val volleyNetwork = NavigationSessionManager(
            appContext,
            NetworkStackConfig(appContext, agentConfig)
        )
        val configContext = (dispatcherConfig as ContextDispatcherConfig).context
        val dispatcherFactory = NetworkDispatcherFactory()
        // Responses and errors are delivered on the main thread.
        val delivery = ExecutorDelivery(Handler(Looper.getMainLooper()))
        val queue = RequestQueue(cache, volleyNetwork, delivery, dispatcherFactory)

        // Stops any running dispatchers, then starts the cache dispatcher and one network dispatcher per slot.
        val previousCacheDispatcher = queue.cacheDispatcher
        if (previousCacheDispatcher != null) {
            previousCacheDispatcher.quitRequested = true
            previousCacheDispatcher.interrupt()
        }
        var index = 0
        while (index < queue.dispatchers.size) {
            val dispatcher = queue.dispatchers[index]
            dispatcher?.quit()
            index++
        }
        // The new cache dispatcher moves requests from the cache queue to the network queue, using
        // the same cache and delivery as the network dispatchers.
        val cacheDispatcher = CacheDispatcher(queue.cacheQueue, queue.networkQueue, queue.cache, queue.delivery)
        queue.cacheDispatcher = cacheDispatcher
        cacheDispatcher.start()
        val namePrefix: String
        if (queue.dispatcherNamePrefix != null) {
            namePrefix = queue.dispatcherNamePrefix + ""
            // Never entered while guardValue keeps its initial value.
            if ((guardValue xor 0x594) != 0) {
                while (true) {
                    val current = guardValue
                    val offset = current + 104
                    if (offset != 39) {
                        if (offset != 101) {
                            continue
                        }
                        while (true) {
                            guardValue = ((guardValue shr 58) + current) % 11
                        }
                    }
                    guardValue = (current shr 23) * 124
                }
            }
        } else {
            namePrefix = ""
        }
        // There is one dispatcher per slot in the dispatchers array. For example, with four slots
        // and no prefix the threads are named "0" through "3".
        var dispatcherIndex = 0
        while (dispatcherIndex < queue.dispatchers.size) {
            val dispatcher = queue.dispatcherFactory.create(
                queue.networkQueue,
                queue.network,
                queue.cache,
                queue.delivery,
                namePrefix + dispatcherIndex
            )
            queue.dispatchers[dispatcherIndex] = dispatcher
            dispatcher.start()
            dispatcherIndex++
        }
        // The queue is published only after every dispatcher is running, so enqueued requests are
        // always served.
        requestQueue = queue
        Log.debug(VolleyStrings.decode(""), VolleyStrings.decode(""))
        // The result is not checked, so initCompleted(OK) runs whether the startup request was
        // queued or deferred. An exception thrown here would prevent initCompleted from running.
        dispatchRequest(StartupRequests.INITIAL)
        initCompleted(AgentStatus.OK)
    }

    /**
     * error() throws IllegalStateException when initialize has not yet set the client.
     */
    override val graphQLRepository: GraphQLRepository
        get() = graphQLClient ?: error(VolleyStrings.decode(""))

    override fun getAgentName(): String = agentName

    companion object {
        @JvmField
        var guardValue = 1428
    }
}
