/*
 * Runs one GraphQL data fetch through the agent's repository and maps the kind of its result to a
 * Status, logging before and after. Any throwable is logged and turned into the fallback status.
 */
package app.agent

import com.netflix.mediaclient.Log
import com.netflix.mediaclient.StatusCode

import app.activity.AgentRegistry
import com.netflix.mediaclient.android.app.Status
import app.activity.StatusCodeError2
import app.agent.ResumeContinuation.xorDecode
import app.graphql.GraphqlResult
import app.query.GraphqlDataSource
import network.graphql.GraphQlRepositoryImpl

internal class RefreshLambda(
    private val repository: UserSessionAgent
) {
    suspend operator fun invoke(): Status {
        return try {
            Log.d(logTag, startMessage)
            // The cast needs the repository to be the concrete GraphQlRepositoryImpl; any other
            // type throws ClassCastException, which the catch below handles.
            val result = GraphqlDataSource(repository.graphQLRepository as GraphQlRepositoryImpl).fetchData() as GraphqlResult?
            val kind = result?.kind
            Log.d(logTag, tagName + kind?.name)
            // Result chosen by the ordinal of the returned kind
            when (kind?.ordinal) {
                // A null result or null kind lands here too, as do ordinals 0 to 3 and 6.
                null, 0, 1, 2, 3, 6 -> AgentRegistry.FALLBACK
                5 -> AgentRegistry.ALTERNATE
                // Only ordinal 4 yields the refresh-failed error status.
                4 -> StatusCodeError2(StatusCode.REFRESH_FAILED)
                else -> throw NoWhenBranchMatchedException()
            }
        } catch (t: Throwable) {
            // Exceptions from the fetch, the casts or the when all end here.
            Log.e(logTag, errorMessage, t)
            AgentRegistry.FALLBACK
        }
    }

    private companion object {
        val tagName = xorDecode("")
        val logTag = xorDecode("")
        val startMessage = xorDecode("")
        val errorMessage = xorDecode("")
    }
}
