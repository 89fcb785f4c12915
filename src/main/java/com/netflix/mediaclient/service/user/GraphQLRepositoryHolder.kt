package com.netflix.mediaclient.service.user

import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository

/**
 * What reaches the GraphQL repository: the user agent hands it on from its base agent, whose property
 * of the same name implements this one.
 */
interface GraphQLRepositoryHolder {
    val graphQLRepository: GraphQLRepository
}
