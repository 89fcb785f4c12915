/*
 * Resumes a coroutine that waits for the network agent. It resumes with the agent's GraphQL
 * repository when the agent is ready, or with an exception when it fails.
 */
package notifications

import app.netflix.volley.EventService
import com.netflix.mediaclient.service.Agent
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Waits for the network agent and hands its GraphQL repository to the waiting coroutine. */
class RepositoryReadyListener(
    private val continuation: Continuation<GraphQLRepository>,
) : AgentReadyListener<Agent> {
    override fun onReady(agent: Agent) {
        // The agent is cast to EventService, so an agent of another type throws ClassCastException
        // here.
        continuation.resume((agent as EventService).graphQLRepository)
    }

    override fun onFailed() {
        continuation.resumeWithException(IllegalStateException(NotificationTokenStore.decode("")))
    }
}
