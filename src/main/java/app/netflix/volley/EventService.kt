package app.netflix.volley

import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository

/** The network agent, as the other agents reach it: it gives them the GraphQL repository. */
interface EventService {
    val graphQLRepository: GraphQLRepository
}
