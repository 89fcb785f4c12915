/*
 * Registers a listener with a BaseAgent while holding both the agent's lock and its listener
 * collection's lock. If the agent has already settled, the listener is notified at once and
 * dropped from the pending collection. A listener added before the agent settles stays pending for
 * later delivery.
 */
package agent

import com.netflix.mediaclient.service.Agent
import com.netflix.mediaclient.service.AgentReadyListener
import kotlinx.coroutines.CoroutineScope

class PendingListenerRegistrar(
    val agent: BaseAgent,
    val pendingCallback: AgentReadyListener<Agent>
) : suspend (CoroutineScope) -> Unit {
    companion object {
        private lateinit var stateErrorMessage: String

        init {
            initMessages(false)
        }

        fun initMessages(first: Boolean) {
            if (first) {
                initMessages(false)
            }
            stateErrorMessage = StatusCallback.decodeString("")
        }
    }

    override suspend fun invoke(scope: CoroutineScope) {
        val listeners = agent.pendingListeners
        // The agent first, then its listeners: the order in which initCompleted takes them
        synchronized(agent) {
            synchronized(listeners) {
                val added = agent.pendingListeners
                // add returns false when the collection is unchanged, for instance a listener
                // already present in a set, and then no notification is made here.
                val isNewlyAdded = added.add(pendingCallback)
                if (isNewlyAdded && agent.isReady()) {
                    pendingCallback.onReady(agent)
                    agent.pendingListeners.remove(pendingCallback)
                } else if (isNewlyAdded && agent.isFailed()) {
                    pendingCallback.onFailed()
                    agent.pendingListeners.remove(pendingCallback)
                }
            }
        }
    }
}
