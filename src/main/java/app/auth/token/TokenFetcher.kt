package app.auth.token

import app.auth.status.AuthStatus
import app.graphql.ClientReadyListener
import app.graphql.RequestCountQuery
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.exception.ApolloException
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.user.UserAgent

/**
 * Gets an auth token by running a GraphQL mutation through the UserAgent's repository and
 * classifying the outcome as an AuthTokenResult. A non-blank token gives AUTHENTICATED and a null
 * or blank one gives UNAUTHENTICATED. An ApolloException is logged and mapped to NETWORK_ERROR,
 * SERVER_ERROR or UNKNOWN, always with a null token. Only ApolloException is caught; other
 * exceptions, such as a failed cast, reach the caller. The companion decoder supplies the log and
 * match strings and is also used by AuthTokenResult.
 */
class TokenFetcher(
    private val userAgent: UserAgent
) {
    private val tokenQuery = ClientReadyListener()

    suspend fun fetchToken(): AuthTokenResult {
        // Declared outside the try so the catch can inspect the response's errors; it stays null
        // if mutate itself threw.
        var response: ApolloResponse<*>? = null
        return try {
            val graphQlRepository = userAgent.graphQLRepository
            response = graphQlRepository.mutate(tokenQuery) as ApolloResponse<*>
            val result = (response.dataAssertNoErrors as RequestCountQuery).token()

            // A whitespace-only token such as "  " is treated the same as no token.
            if (result == null || result.isBlank()) {
                AuthTokenResult(AuthStatus.UNAUTHENTICATED, null)
            } else {
                AuthTokenResult(AuthStatus.AUTHENTICATED, result)
            }
        } catch (e: ApolloException) {
            Log.error(
                decodeString(""),
                StringBuilder(decodeString(""))
                    .append(e.localizedMessage)
                    .toString()
            )
            // The branches are checked in order: a network exception wins even if a response with
            // errors exists; an exception with no response or no errors falls to UNKNOWN.
            val status = when {
                e is ApolloNetworkException -> AuthStatus.NETWORK_ERROR
                response != null && response.errors.let {
                    it != null && it.isNotEmpty()
                } -> {
                    // Only errors carrying the expected extension value count as a server error
                    val serverError = response.errors?.any {
                        it.extensions?.get(decodeString("")) == decodeString("")
                    } == true
                    if (serverError) {
                        AuthStatus.SERVER_ERROR
                    } else {
                        AuthStatus.UNKNOWN
                    }
                }
                else -> {
                    AuthStatus.UNKNOWN
                }
            }
            AuthTokenResult(status, null)
        }
    }

    companion object {
        private var decodeTable: CharArray? = null

        fun decodeString(input: String): String {
            var key = 3
            val keyStream = decodeTable ?: CharArray(32767).also { table ->
                decodeTable = table
                repeat(table.size) { index ->
                    key = (key + (key xor index) + 59) % 63
                    table[index] = key.toChar()
                }
            }

            val output = CharArray(input.length)
            val inputChars = input.toCharArray()
            repeat(input.length) { index ->
                output[index] = (inputChars[index].code xor keyStream[index].code).toChar()
            }
            return String(output)
        }
    }
}
