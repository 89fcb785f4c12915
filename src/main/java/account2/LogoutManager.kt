/*
 * Sends a logout mutation over GraphQL and reports the result to an optional
 * LogoutRequestListener. launchLogout runs the mutation in a coroutine on the IO dispatcher, reads
 * the response data with errors rejected, and passes its logout field to handleLogoutResponse.
 * That method branches on the result's GraphQL typename: a success type yields the server message
 * with AgentRegistry.OK. A failure type, or any other typename, logs an identity ErrorOccurred
 * event and yields LOGOUT_FAILED. Exceptions are mapped to a request-failed or network-error code
 * and reported the same way. The companion also provides decodeString, which the other classes in
 * this package use for their log strings.
 */
package account2

import app.activity.AgentRegistry
import app.activity.StatusCodeError2
import app.graphql.LogoutMutation
import app.graphql.LogoutResult
import app.input.ObjectTypeHolder40
import app.input.PlainObjectTypeM
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.graphql.GraphQlRepositoryImpl

// This class handles user logout operations asynchronously
class LogoutManager(
    graphQlRepository: GraphQlRepositoryImpl,
    private val callback: LogoutRequestListener?
) {
    private val repository: GraphQLRepository = graphQlRepository  // Repository for GraphQL operations
    /**
     * A single mutation instance is built for each manager and is reused if launchLogout is called
     * more than once.
     */
    private val logoutSession: LogoutMutation =
        LogoutMutation()  // Logout mutation sent to the backend

    companion object {
        // Obfuscated string constants
        private var logTag: String = ""
        private var messagePrefix: String = ""
        // Built by the first decodeString call, which the companion init makes, and shared by
        // every later call.
        private var decodeTable: CharArray? = null

        init {
            initStrings(false)
        }

        private fun initStrings(reinit: Boolean) {
            if (reinit) {
                initStrings(false)
            }
            logTag = decodeString("")
            messagePrefix = decodeString("")
        }

        // Decodes a string by XOR-ing each char with a lazily generated key table
        fun decodeString(encoded: String): String {
            // Each table entry is derived from the previous entry and its index, so the table is
            // the same on every run.
            if (decodeTable == null) {
                decodeTable = CharArray(0x7FFF)
                var round = 3
                for (idx in 0 until 0x7FFF) {
                    round = (round + (round xor idx) + 117) % 63
                    decodeTable!![idx] = round.toChar()
                }
            }
            // Output character i is input character i XORed with table entry i, so the key depends
            // only on position and the output is the same length as the input.
            val result = CharArray(encoded.length)
            for (i in encoded.indices) {
                result[i] = (encoded[i].code xor decodeTable!![i].code).toChar()
            }
            return String(result)
        }
    }

    fun launchLogout() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Execute mutation to perform logout on backend
                val apolloResponse = repository.mutate(logoutSession)
                // Apollo's dataAssertNoErrors throws when the response carries errors or no data.
                // Such a response therefore goes to the catch block and never reaches
                // handleLogoutResponse.
                val result = apolloResponse.dataAssertNoErrors

                handleLogoutResponse(result.logout)
            } catch (e: Exception) {
                Log.error(logTag, messagePrefix + e.localizedMessage)
                val errorStatus = StatusCode.LOGOUT_REQUEST_FAILED

                // Apollo network failures map to LOGOUT_NETWORK_ERROR. Any other exception maps to
                // LOGOUT_REQUEST_FAILED, including one thrown while handling the response.
                val httpApolloError =
                    if (e is ApolloNetworkException) StatusCode.LOGOUT_NETWORK_ERROR else errorStatus

                val accountError = StatusCodeError2(httpApolloError)
                // The event is tagged as an identity error with the current gamePlaySessionId. The
                // listener, if one is set, then gets a null message with the error status; with no
                // listener the failure is only logged.
                Logger.logEvent(
                    ErrorOccurred(
                        null,
                        ErrorType.identity,
                        ErrorDetails(
                            accountError.statusCode.value.toString(),
                            accountError.statusCode.name,
                            null,
                            null,
                            null
                        ),
                        NetflixPlatformProvider.gamePlaySessionId
                    )
                )
                // Inform callback about failure
                callback?.onLogoutRequestDone(null, accountError)
            }
        }
    }

    private fun handleLogoutResponse(data: LogoutResult?) {
        // The typename is compared with the type names of ObjectTypeHolder40 and PlainObjectTypeM.
        // A null result gives a null typename, so it falls to the else branch.
        when (data?.typename) {
            ObjectTypeHolder40.type.name -> {
                val msgError = data?.success?.message
                Log.info(decodeString(""), decodeString("") + msgError)
                // Only this branch reports AgentRegistry.OK, passing the success message, which
                // may be null.
                callback?.onLogoutRequestDone(msgError, AgentRegistry.OK)
            }

            PlainObjectTypeM.type.name -> {
                val auth = data?.failure
                val errObject = auth?.message
                Log.errorFormat(decodeString(""), decodeString(""), errObject)
                val httpApolloError = AgentRegistry.LOGOUT_FAILED
                Logger.logEvent(
                    ErrorOccurred(
                        null,
                        ErrorType.identity,
                        ErrorDetails(
                            httpApolloError.statusCode.value.toString(),
                            httpApolloError.statusCode.name,
                            null,
                            null,
                            null
                        ),
                        NetflixPlatformProvider.gamePlaySessionId
                    )
                )
                // Unlike the else branch, the failure branch passes the server's failure message
                // to the listener along with LOGOUT_FAILED.
                callback?.onLogoutRequestDone(
                    errObject,
                    httpApolloError
                )

            }

            else -> {
                Log.error(decodeString(""), decodeString("") + data?.typename)
                val httpApolloError = AgentRegistry.LOGOUT_FAILED
                Logger.logEvent(
                    ErrorOccurred(
                        null,
                        ErrorType.identity,
                        ErrorDetails(
                            httpApolloError.statusCode.value.toString(),
                            httpApolloError.statusCode.name,
                            null,
                            null,
                            null
                        ),
                        NetflixPlatformProvider.gamePlaySessionId
                    )
                )
                // An unrecognised or missing typename is reported as LOGOUT_FAILED with no
                // message.
                callback?.onLogoutRequestDone(
                    null,
                    httpApolloError
                )
            }
        }
    }
}
