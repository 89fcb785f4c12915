package support

import com.netflix.mediaclient.service.Agent
import com.netflix.mediaclient.service.AgentReadyListener
import java.util.concurrent.CopyOnWriteArrayList

/** Records how an agent's start ended, as its listeners hear it: "ready" or "failed". */
fun heardOf(agent: Agent): MutableList<String> {
    val heard = CopyOnWriteArrayList<String>()
    agent.addListener(object : AgentReadyListener<Agent> {
        override fun onReady(agent: Agent) { heard.add("ready") }
        override fun onFailed() { heard.add("failed") }
    })
    return heard
}
