package com.netflix.nfgsdk.internal.graphql.api

import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Query
import sync.SyncSource

/**
 * Contract mirroring the responsibilities of a GraphQL-backed repository.
 */
interface GraphQLRepository {

  /**
   * Executes a GraphQL query and returns its response, errors included.
   *
   * @param profileGuid profile the request is made for, sent as a header when present
   * @param qualifier secondary id, sent as a header when present
   */
  suspend fun <D : Query.Data> query(
    query: Query<D>,
    profileGuid: String? = null,
    qualifier: String? = null,
  ): ApolloResponse<D>

  /**
   * Executes a GraphQL mutation and returns its response, errors included.
   *
   * @param source where the request comes from
   * @param profileGuid profile the request is made for, sent as a header when present
   * @param useExtendedAuth whether the request asks for the extended authorization
   * @param qualifier secondary id, sent as a header when present
   */
  suspend fun <D : Mutation.Data> mutate(
    mutation: Mutation<D>,
    source: SyncSource? = SyncSource.DEFAULT,
    profileGuid: String? = null,
    useExtendedAuth: Boolean = false,
    qualifier: String? = null,
  ): ApolloResponse<D>
}
