package agent

import com.netflix.mediaclient.service.Agent

/** Lets an agent find the other agents of the platform. */
interface AgentProvider {
    /** The agent that is an instance of [clazz], or null when the platform has none. */
    fun findAgent(clazz: Class<*>): Agent?
}
