/*
 * Sends a GraphQL mutation whose input wraps the given filter in a single-field input, and returns
 * the SDK config from the response data.
 */
package app.query

import app.graphql.ClientConfig
import app.graphql.InputMutation
import app.input.FilterInput
import app.input.SingleFieldInput
import com.apollographql.apollo3.api.Optional
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository
import network.graphql.GraphQlRepositoryImpl

class ProfileQuery(
    val input: FilterInput,
    repository: GraphQlRepositoryImpl
) {
    val repository: GraphQLRepository = repository

    suspend fun fetchData(): ClientConfig? {
        return repository.mutate(
            InputMutation(
                input = SingleFieldInput(Optional.presentIfNotNull(this.input))))
                .dataAssertNoErrors.sdkConfig
    }

    companion object {
        private val nullInputMessage = GraphqlDataSource.decode("")
        private val nullParamMessage = GraphqlDataSource.decode("")
        private val unexpectedStateMessage = GraphqlDataSource.decode("")
    }
}
