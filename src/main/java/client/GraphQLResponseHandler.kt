package client

import com.apollographql.apollo3.ApolloClient
import graphql.GraphQLRequestFactory

/**
 * Holds the one Apollo client of the SDK, built on the endpoint and HTTP engine of [requestFactory].
 */
class GraphQLResponseHandler(requestFactory: GraphQLRequestFactory) {
    val client: ApolloClient = ApolloClient.Builder()
        .serverUrl(requestFactory.serverUrl)
        .httpEngine(requestFactory.createHttpEngine())
        .build()
}
