package graphql

import app.auth.http.ContinuationHttpEngine
import app.netflix.volley.NetworkAgent
import com.apollographql.apollo3.network.http.HttpEngine

/**
 * Gives the GraphQL endpoint and the HTTP engine that hands each Apollo request to the network agent.
 */
class GraphQLRequestFactory(
    val serverUrl: String,
    val networkAgent: NetworkAgent,
) {
    fun createHttpEngine(): HttpEngine = ContinuationHttpEngine(networkAgent)
}
