package support

import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Query
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository
import java.util.UUID
import sync.SyncSource

/**
 * Plays the server behind a GraphQL repository: each mutation is answered with the data [answer] gives (or what it
 * throws); [qualifiers] records what each one was sent with.
 */
class AnsweringRepository(private val answer: (Mutation<*>) -> Mutation.Data) : GraphQLRepository {
    val qualifiers = mutableListOf<String?>()

    override suspend fun <D : Query.Data> query(query: Query<D>, profileGuid: String?, qualifier: String?): ApolloResponse<D> =
        throw UnsupportedOperationException()

    @Suppress("UNCHECKED_CAST")
    override suspend fun <D : Mutation.Data> mutate(
        mutation: Mutation<D>, source: SyncSource?, profileGuid: String?, useExtendedAuth: Boolean, qualifier: String?,
    ): ApolloResponse<D> {
        qualifiers.add(qualifier)
        return ApolloResponse.Builder(mutation, UUID.randomUUID(), answer(mutation) as D).build()
    }
}
