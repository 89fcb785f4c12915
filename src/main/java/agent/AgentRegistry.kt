package agent

import android.app.Application
import android.os.HandlerThread
import app.activity.ActivityLifecycleTracker
import com.netflix.mediaclient.service.Agent
import com.netflix.nfgsdk.internal.PlatformClientContext
import com.netflix.nfgsdk.internal.storage.NgpStoreApi

class AgentRegistry(context: PlatformClientContext, list: List<Agent>) : AgentProvider {
  private val agentsByName: MutableMap<String?, Agent> = list.associateBy { it.agentName }.toMutableMap()
  private val defaultContextHolder: ActivityLifecycleTracker = ActivityLifecycleTracker(context)
  private val storeApi =
    NgpStoreApi.createNgpStoreApi(context, this)
  val contextHolder: ActivityLifecycleTracker
    get() = this.defaultContextHolder
  val lifecycleTracker: ActivityLifecycleTracker
    get() = this.defaultContextHolder
  val storeContextHolder: ActivityLifecycleTracker
    get() = this.defaultContextHolder
  val workerThread: HandlerThread = HandlerThread(decodeString(""))

  override fun findAgent(clazz: Class<*>): Agent? {
    return agentsByName.values.firstOrNull { clazz.isInstance(it) }
  }

  init {
    this.workerThread.start()
    (context.d() as Application).registerActivityLifecycleCallbacks(this.storeContextHolder)
  }
}
