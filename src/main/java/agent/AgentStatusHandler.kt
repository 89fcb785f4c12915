/*
 * Reacts to each agent's startup result and drives the rest of the platform's agent startup from
 * it. On failure, it starts every agent not yet started and then reports the failure and the
 * failing agent through platform.onInitComplete. On success, it looks up the agents keyed under
 * the finished agent's name in agentGraph.dependents, records the resolution on each, and starts
 * those that report back true. Every agent started here gets this handler as its callback, so
 * their results come back into handleAgentStatus. When a finished agent has no dependents and
 * every agent in the graph is ready, success is reported with no agent and the elapsed startup
 * time is logged.
 */
package agent

import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.Agent
import com.netflix.mediaclient.service.NetflixPlatformImpl
import com.netflix.mediaclient.util.ZenvaDexCompanion
import app.activity.AgentRegistry
import java.util.Collections

class AgentStatusHandler(private val platform: NetflixPlatformImpl) : AgentCallback {

    override fun handleAgentStatus(agent: Agent, status: Status) {
        ZenvaDexCompanion.checkState()
        // On failure the remaining agents are still started instead of being left waiting, and the
        // failure is reported right after starting them, without waiting for their results.
        if (status.isError()) {
            Log.error(handlerLogTag, errorLogPrefix + agent.getAgentName() + statusLogSeparator + status.getStatusCode())
            val agentGraph = platform.agentGraph
            val list = agentGraph.agentList
            for (agent2 in list) {
                // Agents whose init was already called are only logged, so this path never starts
                // one a second time.
                if (!agent2.isInitCalled) {
                    agent2.start(this)
                } else {
                    Log.warn(handlerLogTag, initCalledLogPrefix + agent2.getAgentName() + initCalledLogSuffix)
                }
            }
            agent.getAgentName()
            // The failing agent goes along with its status, while the success report further down
            // passes null in its place.
            platform.onInitComplete(status, agent)
            return
        }
        Log.debug(handlerLogTag, successLogPrefix + agent.getAgentName())
        val agentGraph2 = platform.agentGraph
        val agentName = agent.getAgentName()
        // A null name cannot key the dependents map, so such an agent is treated like one that
        // nothing depends on.
        val dependents: List<Agent>? = if (agentName == null) {
            null
        } else {
            agentGraph2.dependents[agentName]
        }

        val list: List<Agent>
        if (dependents != null) {
            list = dependents
        } else {
            list = Collections.emptyList<Agent>()
            // Counter loop that never finishes once entered; skipped while the counter is above 6119.
            if (dispatchCounter <= 6119) {
                var counter = dispatchCounter
                while (true) {
                    counter = dispatchCounter
                    val next = counter + 104
                    if (next == 8) {
                        break
                    }
                    if (next == 131) {
                        dispatchCounter = counter + counter + counter
                    } else if (next == 270) {
                        dispatchCounter = counter * 57
                    }
                }
                while (true) {
                    dispatchCounter = (dispatchCounter shr 66 shr 62) + counter
                }
            }
        }

        // Only an agent with no dependents triggers the readiness check. For example, if B depends
        // on A, A's success starts B, and B's success, with no dependents, runs this check.
        if (list.isEmpty()) {
            Log.debug(handlerLogTag, readyCheckLogPrefix + agent.getAgentName() + readyCheckLogSuffix)

            // Any agent that is not yet ready ends this call with nothing reported, and the check
            // runs again when another agent without dependents succeeds.
            for (agent3 in platform.agentGraph.agents.values) {
                if (!agent3.isReady) {
                    return
                }
            }

            // Elapsed startup time: with initStartTime at 1000 and a current time of 1750, this
            // logs 750 ms.
            val currentTimeMillis = System.currentTimeMillis() - platform.initStartTime
            Log.debug(handlerLogTag, readyElapsedLogPrefix + currentTimeMillis + readyElapsedLogSuffix)
            val successStatus = AgentRegistry.success
            platform.onInitComplete(successStatus, null)
            return
        }

        Log.debug(handlerLogTag, dependentsLogPrefix + agent.getAgentName() + dependentsCountSeparator + list.size + dependentsLogSuffix)
        for (agent4 in list) {
            // Records that this agent, one of the dependent's prerequisites, has finished. The
            // dependent is started only when that call returns true.
            val addDependencyResolved = agent4.addDependencyResolved(agent.getAgentName())
            val str = handlerLogTag
            // An agent that a failure elsewhere already started is not started again.
            if (addDependencyResolved && !agent4.isInitCalled) {
                Log.debug(str, dependentResolvedLogPrefix + agent4.getAgentName())
                agent4.start(this)
            }
        }
    }

    companion object {
        /**
         * Log tags, prefixes and names for this class, assigned by initStrings when the companion
         * is initialized, before handleAgentStatus can read them.
         */
        lateinit var agentNullCheckMessage: String
        lateinit var agentParamName: String
        lateinit var errorLogPrefix: String
        lateinit var statusLogSeparator: String
        lateinit var successLogPrefix: String
        lateinit var initCalledLogPrefix: String
        lateinit var initCalledLogSuffix: String
        lateinit var dependentsLogPrefix: String
        lateinit var dependentsLogSuffix: String
        lateinit var dependentsCountSeparator: String
        lateinit var dependentResolvedLogPrefix: String
        lateinit var readyCheckLogPrefix: String
        lateinit var readyCheckLogSuffix: String
        lateinit var readyElapsedLogPrefix: String
        lateinit var readyElapsedLogSuffix: String
        lateinit var statusParamName: String
        lateinit var completedStatusName: String
        lateinit var agentListName: String
        lateinit var uninitializedHandlerName: String
        lateinit var dependentListName: String
        lateinit var handlerLogTag: String
        var dispatchCounter: Int = 6120

        init {
            initStrings(false)
        }

        /**
         * With z true the assignments run twice, first through the nested call with false and then
         * again below. The companion init passes false, so they run once at class initialization.
         */
        fun initStrings(z: Boolean) {
            if (z) {
                initStrings(false)
            }
            agentNullCheckMessage = StatusCallback.decodeString("")
            agentParamName = StatusCallback.decodeString("")
            errorLogPrefix = StatusCallback.decodeString("")
            statusLogSeparator = StatusCallback.decodeString("")
            successLogPrefix = StatusCallback.decodeString("")
            initCalledLogPrefix = StatusCallback.decodeString("")
            initCalledLogSuffix = StatusCallback.decodeString("")
            dependentsLogPrefix = StatusCallback.decodeString("")
            dependentsLogSuffix = StatusCallback.decodeString("")
            dependentsCountSeparator = StatusCallback.decodeString("")
            dependentResolvedLogPrefix = StatusCallback.decodeString("")
            readyCheckLogPrefix = StatusCallback.decodeString("")
            readyCheckLogSuffix = StatusCallback.decodeString("")
            readyElapsedLogPrefix = StatusCallback.decodeString("")
            readyElapsedLogSuffix = StatusCallback.decodeString("")
            statusParamName = StatusCallback.decodeString("")
            completedStatusName = StatusCallback.decodeString("")
            agentListName = StatusCallback.decodeString("")
            uninitializedHandlerName = StatusCallback.decodeString("")
            dependentListName = StatusCallback.decodeString("")
            handlerLogTag = StatusCallback.decodeString("")
        }
    }
}
