package support

import com.netflix.mediaclient.service.Agent
import com.netflix.mediaclient.service.AgentReadyListener
import java.util.concurrent.CopyOnWriteArrayList

/** A listener that writes into [heard] how an agent's start ended: "ready" or "failed". */
fun hearing(heard: MutableList<String>): AgentReadyListener<Agent> = object : AgentReadyListener<Agent> {
    override fun onReady(agent: Agent) { heard.add("ready") }
    override fun onFailed() { heard.add("failed") }
}

/** Records how an agent's start ended, as its listeners hear it: "ready" or "failed". */
fun heardOf(agent: Agent): MutableList<String> {
    val heard = CopyOnWriteArrayList<String>()
    agent.addListener(hearing(heard))
    return heard
}
