/*
 * Checks the error codes that a stat submission from StatSubmitterHolder.provider yields for each
 * way it can fail. The submitter gets a UserAgent proxy whose only non-null answer is the Service
 * repository, and Service answers each mutation through a lambda, so each case picks the response.
 * A network exception gives a StatsException with code -7, and a response with errors gives -1. A
 * response whose NodeId is null throws nothing, but it fails each of the two stats with code -1.
 */
package progression.stats

import app.graphql.NodeId
import app.graphql.PinotUiEntity
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Error
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.exception.ApolloNetworkException
import java.util.UUID
import com.netflix.games.progression.stats.StatsException
import com.netflix.games.progression.stats.db.Stat
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import sync.SyncSource

/**
 * A submission that can't reach the service (-7: the stats stay queued) is told apart from one that
 * the service refuses (-1), and an answer that does not cover every stat fails each stat.
 */
class StatSubmitterTest {
    /** The service: answers each mutation with [answer]. */
    private class Service(private val answer: (PinotUiEntity) -> ApolloResponse<NodeId>) : GraphQLRepository {
        /**
         * Submission goes through mutate only, so any query call fails the test.
         */
        override suspend fun <D : Query.Data> query(query: Query<D>, profileGuid: String?, qualifier: String?): ApolloResponse<D> =
            throw UnsupportedOperationException()

        /**
         * The cast assumes every mutation the submitter sends is a PinotUiEntity; any other type
         * fails with ClassCastException.
         */
        @Suppress("UNCHECKED_CAST")
        override suspend fun <D : Mutation.Data> mutate(
            mutation: Mutation<D>, source: SyncSource?, profileGuid: String?, useExtendedAuth: Boolean, qualifier: String?
        ): ApolloResponse<D> = answer(mutation as PinotUiEntity) as ApolloResponse<D>
    }

    /**
     * Every UserAgent method except getGraphQLRepository answers null.
     */
    private fun userAgent(service: GraphQLRepository): UserAgent =
        Proxy.newProxyInstance(UserAgent::class.java.classLoader, arrayOf(UserAgent::class.java)) { _, method, _ ->
            if (method.name == "getGraphQLRepository") service else null
        } as UserAgent

    /**
     * Two stats, so a per-stat answer yields two results.
     */
    private val stats = listOf(
        Stat("id-1", "profile-1", "coins", 5L, 1L, 0, 0L),
        Stat("id-2", "profile-1", "levels", 1L, 2L, 0, 0L),
    )

    private fun submit(answer: (PinotUiEntity) -> ApolloResponse<NodeId>) =
        StatSubmitterHolder.provider.createSubmitter(userAgent(Service(answer)), stats, "profile-1").submitStats()

    /**
     * fail throws an AssertionError, which this catch does not take, so a submission that does not
     * throw fails the test. The 0 only gives the try expression an Int value.
     */
    private fun failureCode(answer: (PinotUiEntity) -> ApolloResponse<NodeId>): Int =
        try {
            submit(answer)
            fail("the submission did not fail")
            0
        } catch (e: StatsException) {
            e.errorCode
        }

    @Test
    fun failuresOfTheSubmissionAreToldApart() {
        assertEquals(-7, failureCode { throw ApolloNetworkException("offline") })

        val refused = failureCode { mutation ->
            ApolloResponse.Builder(mutation, UUID.randomUUID(), null)
                .errors(listOf(Error("stat not defined", null, null, null, null)))
                .build()
        }
        assertEquals(-1, refused)

        // An answer with no node id does not throw; it reports -1 for each of the two stats.
        val unanswered = submit { mutation -> ApolloResponse.Builder(mutation, UUID.randomUUID(), NodeId(null)).build() }
        assertEquals(listOf(-1, -1), unanswered.map { it.error!!.code })
    }
}
