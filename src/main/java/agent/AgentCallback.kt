package agent

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.Agent

/** Takes the status that an agent reaches when its start completes. */
interface AgentCallback {
    fun handleAgentStatus(agent: Agent, status: Status)
}
