package app.netflix.volley

import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.Agent
import com.netflix.mediaclient.service.AgentReadyListener

/**
 * Waits for the secure-message session agent on behalf of the network agent: once it is ready the
 * requests that waited for it are dispatched; if it fails they are dropped.
 */
class AgentStateListener(private val networkAgent: VolleyNetworkAgent) : AgentReadyListener<Agent> {
    override fun onReady(agent: Agent) {
        val waiting = synchronized(networkAgent.pendingRequests) {
            val copy = ArrayList(networkAgent.pendingRequests)
            networkAgent.pendingRequests.clear()
            copy
        }
        for (request in waiting) {
            networkAgent.dispatchRequest(request)
        }
    }

    override fun onFailed() {
        val dropped = synchronized(networkAgent.pendingRequests) {
            val count = networkAgent.pendingRequests.size
            networkAgent.pendingRequests.clear()
            count
        }
        Log.warn(VolleyStrings.decode(""), VolleyStrings.decode(""), dropped)
    }
}
