package agent

import android.content.Context
import app.activity.AgentRegistry as AgentStatuses
import app.netflix.volley.EventService
import app.breadcrumb.BreadcrumbFactory
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.Agent
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.nfgsdk.internal.PlatformClientContext
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/*
 * Agent and Related Classes
 *
 * This section defines the core foundation of the agent-based architecture.
 *
 * Agent
 * - Implements CoroutineScope to use Kotlin coroutines for asynchronous work
 * - Provides lifecycle management (initialization, ready, failed states)
 * - Supports dependency handling between agents
 * - Allows listeners to be notified when an agent becomes ready or failed
 * - Provides access to shared context and utilities used by all agents
 */
abstract class BaseAgent @JvmOverloads constructor(
  @JvmField protected val clientContext: PlatformClientContext,
  private val dependencies: List<String>,
  override val coroutineContext: CoroutineContext = Dispatchers.Default,
) : Agent,
  CoroutineScope {

  private var callback: AgentCallback? = null

  val breadcrumbs = BreadcrumbFactory.create()

  private val dependencyStates = dependencies.associateWith { false }.toMutableMap()

  /**
   * Retrieves the mandatory status of this agent.
   *
   * @return `true` if the agent is mandatory for the system to function properly,
   *         otherwise `false`.
   */
  val isMandatory: Boolean = true

  @JvmField
  protected var provider: AgentProvider? = null

  /**
   * Retrieves the provider associated with this agent.
   *
   * @return The `AgentProvider` instance associated with this agent.
   */
  open fun getProvider(): AgentProvider = provider!!

  open fun getAgentProvider(): AgentProvider? = provider

  private var startTime: Long = 0L

  /**
   * The Android `Context` obtained from the client context.
   */
  val appContext: Context = clientContext.d()

  private val packageName = appContext.packageName

  var initCalled = false

  /**
   * Checks if the initialization process has been called.
   *
   * @return `true` if the initialization has been called, otherwise `false`.
   */
  final override fun isInitCalled() = initCalled

  val pendingListeners = ArrayList<AgentReadyListener<Agent>>()

  /**
   * Initializes the agent.
   *
   * This method is called during the initialization process of the agent.
   * Subclasses implement this with their specific initialization logic.
   */
  abstract fun initialize()

  @Synchronized
  final override fun start(agentCallback: AgentCallback) {
    Log.a(decodeString(""), "${decodeString("")}${getAgentName()}")

    if (initCalled) {
      throw IllegalStateException("${getAgentName()}${decodeString("")}")
    }
    initCalled = true
    this.callback = agentCallback

    launch {
      Log.a(TAG, START_PREFIX + getAgentName())
      startTime = System.currentTimeMillis()

      // Started after another agent failed (AgentStatusHandler), before its own dependencies were
      // ready: it fails, as a dependency did, rather than start without them.
      if (!areAllDependenciesResolved()) {
        initCompleted(AgentStatuses.AGENT_NOT_READY)
        return@launch
      }
      try {
        initialize() // Call the overridden initialize method
      } catch (e: Throwable) {
        val errorMessage = "$ERROR_PREFIX${getAgentName()}"
        breadcrumbs.leaveBreadcrumb("$errorMessage$ERROR_SEPARATOR${e.message}")
        Log.a(ERROR_LOG_TAG, ERROR_LOG_MSG)
        Log.a(TAG, e, errorMessage)
        val currentStatus = AgentStatuses.INIT_FAILED
        Logger.logEvent(
          ErrorOccurred(
            null,
            ErrorType.drm,
            ErrorDetails(errorMessage, currentStatus.statusCode.name, null, Log.a(e), null),
            NetflixPlatformProvider.gamePlaySessionId,
          ),
        )
        initCompleted(currentStatus)
      }
    }
  }

  @Synchronized
  fun initCompleted(status: Status) {
    val now = System.currentTimeMillis()
    this.status = status
    val duration = now - startTime
    if (status.b().a < 0) {
      val failureMessage = "${decodeString("")}${getAgentName()}${decodeString("")}${status.b().name}"
      Log.c(decodeString(""), failureMessage)
      Log.a(decodeString(""), decodeString(""))
    }

    Log.a(
      decodeString(""),
      "${getAgentName()}${decodeString("")}${status.b().a}${decodeString("")}$duration",
    )
    callback?.let { agentCallback ->
      launch(Dispatchers.Main) {
        agentCallback.handleAgentStatus(this@BaseAgent, status)
      }
    }

    synchronized(pendingListeners) {
      // Notify listeners
      pendingListeners.forEach { listener ->
        when {
          isReady() -> launch(Dispatchers.Main, block = ReadyNotifier(listener, this@BaseAgent))

          isFailed() -> launch(Dispatchers.Main, block = FailedNotifier(listener))

          else -> throw IllegalArgumentException(decodeString(""))
        }
      }
      // Clear the listeners after notifying
      pendingListeners.clear()
    }
  }

  /**
   * Sets the provider for this agent.
   *
   * @param provider The `AgentProvider` instance to associate with this agent.
   */
  override fun setProvider(provider: AgentProvider) {
    this.provider = provider
  }

  /**
   * Indicates that a dependency has been resolved.
   *
   * This method is called when a specific dependency has been resolved.
   *
   * @param dependencyName The name of the resolved dependency.
   *  @return `true` if all dependencies for this agent are resolved, otherwise `false`.
   *  @throws IllegalArgumentException If the provided dependency name is not valid.
   */
  @Synchronized
  final override fun addDependencyResolved(dependencyName: String): Boolean {
    if (!isDependency(dependencyName)) {
      throw IllegalArgumentException(
        "$dependencyName${decodeString("")}${getAgentName()}",
      )
    }
    dependencyStates[dependencyName] = true
    return areAllDependenciesResolved()
  }

  /**
   * Adds a listener to monitor the readiness of the agent.
   *
   * @param listener The `AgentReadyListener` instance to add.
   */
  final override fun addListener(listener: AgentReadyListener<Agent>) {
    when {
      // If the agent is ready, invoke the onAgentReady method on listener
      isReady() -> launch(Dispatchers.Main, block = ReadyNotifier(listener, this@BaseAgent))
      // If the agent has failed, invoke the onAgentFailed method on listener
      isFailed() -> launch(Dispatchers.Main, block = FailedNotifier(listener))
      // If the agent is not ready nor failed, register the listener
      else -> launch(Dispatchers.Default, block = PendingListenerRegistrar(this@BaseAgent, listener))
    }
  }

  /**
   * Checks if all dependencies for this agent have been resolved.
   *
   * This method verifies if all required dependencies are in a resolved state.
   *
   * @return `true` if all dependencies are resolved, otherwise `false`.
   */
  @Synchronized
  fun areAllDependenciesResolved(): Boolean {
    if (dependencies.isEmpty()) {
      Log.a(decodeString(""), decodeString(""))
      return true // No dependencies to resolve
    }

    Log.a(
      decodeString(""),
      "${decodeString("")}${dependencies.size}${decodeString("")}${dependencyStates.size}${decodeString("")}${getAgentName()}${decodeString("")}${hashCode()}",
    )
    dependencyStates.forEach { (key, value) ->
      Log.a(decodeString(""), "${decodeString("")}${getAgentName()}${decodeString("")}$key${decodeString("")}$value")
    }
    // Check if all dependencies are resolved
    if (dependencyStates.values.any { !it }) {
      Log.a(decodeString(""), "${decodeString("")}${getAgentName()}${decodeString("")}")
      return false // Some dependencies are still unresolved
    }
    Log.a(decodeString(""), "${decodeString("")}${getAgentName()}${decodeString("")}")
    return true // All dependencies are resolved
  }

  @Synchronized
  final override fun isReady(): Boolean {
    return status?.d() ?: false
  }

  /**
   * Checks if the agent has failed.
   *
   * @return `true` if the agent is in a failed state, otherwise `false`.
   */
  @Synchronized
  fun isFailed(): Boolean {
    return status?.c() ?: false
  }

  /**
   * Checks if a given name corresponds to a dependency of this agent.
   *
   * This method verifies if the provided name matches any of the dependencies
   * required by this agent.
   *
   * @param name The name of the dependency to check.
   * @return `true` if the name corresponds to a dependency, otherwise `false`.
   */
  fun isDependency(name: String?): Boolean {
    if (name == null) return false
    // Check if the name matches the agent's name
    if (name.equals(getAgentName(), ignoreCase = true)) {
      return false // An agent cannot depend on itself
    }
    for (dependency in dependencies) {
      if (name == dependency) {
        return true
      }
    }
    return false
  }

  private var status: Status? = null

  /**
   * Retrieves the GraphQL repository of the `EventService` agent known to this agent's provider.
   *
   * @return the `GraphQLRepository` instance.
   * @throws IllegalStateException if no `EventService` agent is available.
   */
  open val graphQLRepository: GraphQLRepository
    get() {
      val service = getProvider().findAgent(EventService::class.java) as EventService?
        ?: throw IllegalStateException(decodeString(""))
      return service.graphQLRepository
    }

  final override fun getClientContext(): PlatformClientContext? { return clientContext }
  final override fun getDependencies(): List<String?> { return dependencies }

  companion object {

    init {
      initStrings(false)
    }

    private lateinit var START_PREFIX: String

    private lateinit var TAG: String
    private lateinit var ERROR_SEPARATOR: String
    private lateinit var ERROR_PREFIX: String

    private lateinit var ERROR_LOG_MSG: String
    private lateinit var ERROR_LOG_TAG: String

    fun initStrings(adjustStatus: Boolean) {
      if (adjustStatus) {
        initStrings(false)
      }
      ERROR_LOG_MSG = decodeString("")
      START_PREFIX = decodeString("")
      ERROR_SEPARATOR = decodeString("")
      ERROR_PREFIX = decodeString("")
      TAG = decodeString("")
      ERROR_LOG_TAG = decodeString("")
    }
  }


}
