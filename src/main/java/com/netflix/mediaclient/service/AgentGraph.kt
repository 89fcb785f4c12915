package com.netflix.mediaclient.service

/**
 * The platform's agents by name, in their order, and for each agent name the agents that depend on
 * it.
 */
class AgentGraph(val agentList: List<Agent>) {
    val agents: Map<String, Agent> = agentList.associateBy { it.agentName }

    val dependents: Map<String, List<Agent>> = agentList
        .flatMap { agent -> agent.dependencies.map { dependency -> dependency to agent } }
        .groupBy({ it.first }, { it.second })
}
