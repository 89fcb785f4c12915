package com.netflix.nfgsdk.internal.graphql.api

import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Query
import sync.SyncSource

/**
 * Contract mirroring the responsibilities of a GraphQL-backed repository.
 */
interface GraphQLRepository {

  /**
   * Executes a GraphQL query and returns its result.
   */
  suspend fun query(
    query: Query<*>,
    operation: String = "",
    errorCode: String = "",
  ): Any

  /**
   * Executes a GraphQL mutation and returns its result.
   */
  suspend fun mutate(
    mutation: Mutation<*>,
    target: SyncSource = SyncSource.DEFAULT,
    operation: String = "",
    onlyData: Boolean = false,
    errorCode: String = "",
  ): Any
}
