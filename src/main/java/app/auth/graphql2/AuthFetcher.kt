/*
 * Runs one auth GraphQL mutation through the repository and turns the outcome into a
 * NetflixResult, reporting every failure to the ErrorReporter before returning it. fetchAuth
 * handles the call and anything it throws: an ApolloNetworkException becomes status -7 and every
 * other exception becomes -1. mapResponse handles a parsed response, using the details' __typename
 * to choose between the success payload and the error branch. Because mapResponse runs inside the
 * try, exceptions it raises also end in the catch.
 */
package app.auth.graphql2

import app.graphql.AuthQuery
import app.graphql.WrapperVisibilityChange
import app.input.ReferencedType23
import app.playeraccess.ErrorReporter
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.games.NetflixResult
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository

class AuthFetcher(
    private val apolloClient: GraphQLRepository,
    private val eventReporter: ErrorReporter
) {
    /**
     * Built once per fetcher and reused by every fetchAuth call.
     */
    private val query = AuthQuery()

    suspend fun fetchAuth(): NetflixResult<*> {
        return try {
            val response = apolloClient.mutate(query)
            // An exception from the mutation, this assertion or the cast below skips mapResponse
            // and goes to the catch block.
            val data = response.dataAssertNoErrors
            mapResponse(data as WrapperVisibilityChange)
        } catch (exception: Exception) {
            // For example, an ApolloNetworkException gives -7, while a ClassCastException from the
            // cast gives -1.
            val status = if (exception is ApolloNetworkException) -7 else -1
            eventReporter.reportError(
                status,
                exception.message,
                exception.stackTraceToString()
            )
            NetflixResult.withError(status, exception.message)
        }
    }

    fun mapResponse(data: WrapperVisibilityChange): NetflixResult<*> {
        // Success is chosen only when the typename equals ReferencedType23.type.name; any other
        // typename goes to the error branch.
        return if (data.details().__typename() == ReferencedType23.type.name) {
            val wrapperResult = data.details().success()
            val result = wrapperResult?.payload()

            val authPayload = if (result != null) {
                result
            } else {
                // A success wrapper with no payload is reported and returns early with -1, so
                // withData is never reached with null.
                eventReporter.reportError(-1, StringDecoder.decodeString(""), null)
                return NetflixResult.withError(-1, StringDecoder.decodeString(""))
            }
            NetflixResult.withData(authPayload)
        } else {
            val errorResult = data.details().error()
            // If there is no error object or no message, the decoded fallback text is used.
            val errorMessage = errorResult?.message() ?: StringDecoder.decodeString("")

            eventReporter.reportError(-1, errorMessage, null)
            NetflixResult.withError(-1, errorMessage)
        }
    }
}
