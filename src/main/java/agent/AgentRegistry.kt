/*
 * Keeps the agents indexed by name and finds them by type, and it gives the store API this
 * registry as its provider. One ActivityLifecycleTracker is shared through three getters.
 * Construction starts a worker HandlerThread and registers the tracker for activity lifecycle
 * callbacks.
 */
package agent

import android.app.Application
import android.os.HandlerThread
import app.activity.ActivityLifecycleTracker
import com.netflix.mediaclient.service.Agent
import com.netflix.nfgsdk.internal.PlatformClientContext
import com.netflix.nfgsdk.internal.storage.NgpStoreApi

class AgentRegistry(context: PlatformClientContext, list: List<Agent>) : AgentProvider {
  /**
   * If two agents share a name, associateBy keeps the later one.
   */
  val agentsByName: MutableMap<String?, Agent> = list.associateBy { it.agentName }.toMutableMap()
  val defaultContextHolder: ActivityLifecycleTracker = ActivityLifecycleTracker(context)
  val storeApi: NgpStoreApi =
    NgpStoreApi.createNgpStoreApi(context, this)
  val ngpStoreApi: NgpStoreApi
    get() = this.storeApi
  val agents: Map<String?, Agent>
    get() = this.agentsByName

  /** What takes the statuses of the agents, set by the platform when it starts them. */
  var statusHandler: AgentCallback? = null
  val contextHolder: ActivityLifecycleTracker
    get() = this.defaultContextHolder
  val lifecycleTracker: ActivityLifecycleTracker
    get() = this.defaultContextHolder
  val storeContextHolder: ActivityLifecycleTracker
    get() = this.defaultContextHolder
  val workerThread: HandlerThread = HandlerThread(decodeString(""))

  /**
   * Scans the values in insertion order and returns the first instance of the class, or null if
   * none matches.
   */
  override fun findAgent(clazz: Class<*>): Agent? {
    return agentsByName.values.firstOrNull { clazz.isInstance(it) }
  }

  fun getAgent(clazz: Class<*>): Agent? = findAgent(clazz)

  /**
   * This block runs after the property initializers above, so the thread and tracker already
   * exist. The cast throws ClassCastException if the object is not an Application.
   */
  init {
    this.workerThread.start()
    (context.d() as Application).registerActivityLifecycleCallbacks(this.storeContextHolder)
  }
}
