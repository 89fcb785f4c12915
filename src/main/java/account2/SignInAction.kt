/*
 * Sends the sign-in mutation for an email and an optional password and reduces every outcome to an
 * AccountResult2. signIn casts the response data to ProfileResponse and hands it to
 * handleResponse, and any exception goes to buildFailure. handleResponse builds AccountData on the
 * success variant and maps the error variant through StatusMapper.fromKind. Any other shape falls
 * back to buildFailure with no exception. Each failure logs one SignedInFailedWithErrors event:
 * the error variant logs its own, and every other failure is logged by buildFailure.
 */
package account2

import account.AccountData
import app.activity.AgentErrorCode
import app.activity.AgentRegistry
import app.activity.StatusCodeError2
import app.graphql.PairedStringMutation
import app.graphql.ProfileResponse
import app.input.PlainObjectTypeP
import app.input.PlatformKind
import security.tracking.EventSink
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.mobile.SignedInFailedWithErrors
import com.netflix.cl.model.game.mobile.AuthType
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.StatusCode
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository
import network.graphql.GraphQlRepositoryImpl

/**
 * Handles the sign-in network flow: send request, parse response, log failure, build result.
 */
internal class SignInAction(
    email: String,
    password: String?,
    repositoryImpl: GraphQlRepositoryImpl,
    private val errorReporter: EventSink,
) {
    private val repository: GraphQLRepository = repositoryImpl
    /**
     * Built once at construction, so repeated signIn calls send the same email and password.
     */
    private val request = PairedStringMutation(email, password)

    suspend fun signIn(): AccountResult2 {
        try {
            // Any exception in this block is caught below, including errors in the response,
            // reported by dataAssertNoErrors, and a failed cast.
            val response = repository.mutate(request, null, null, true, null)
            val signInResponse = response.dataAssertNoErrors as ProfileResponse
            return handleResponse(signInResponse)
        } catch (e: Exception) {
            return buildFailure(e)
        }
    }

    /**
     * A null error means the response parsed but had no usable shape; the logged message then
     * falls back to the status code's name, and no stack trace is attached.
     */
    fun buildFailure(error: Exception?): AccountResult2 {
        Log.b(LogoutManager.decodeString(""), error?.localizedMessage ?: "", error)
        // Only Apollo network failures map to StatusCode.d; a null error and every other exception
        // map to AgentRegistry.signInFailed.
        val failure: AgentErrorCode = if (error is ApolloNetworkException) {
            StatusCodeError2(StatusCode.d)
        } else {
            AgentRegistry.signInFailed
        }
        // Unlike ProfileLoader's ErrorDetails, this one puts the message (or the status name)
        // first and the numeric code second.
        Logger.logEvent(
            SignedInFailedWithErrors(
                ErrorDetails(
                    error?.message ?: failure.statusCode.name,
                    failure.statusCode.a.toString(),
                    null,
                    error?.stackTraceToString(),
                    null,
                ),
                AuthType.sso,
            ),
        )
        return AccountResult2(null, failure)
    }

    /**
     * Dispatches on __typename in the same way as ProfileLoader.buildResult; a null result object
     * under a matching typename breaks out of the when and reaches the fallback at the end.
     */
    fun handleResponse(n: ProfileResponse): AccountResult2 {
        when (n.result?.__typename) {
            PlatformKind.type.name -> {
                // The typename matched, which implies result is non-null at this point.
                val success = n.result!!.successResult
                if (success != null) {
                    val fields = success.account.accountFields
                    val account = AccountData(fields.items, fields.id)
                    Log.a(LogoutManager.decodeString(""), LogoutManager.decodeString("") + account)
                    return AccountResult2(account, AgentRegistry.success)
                }
            }
            PlainObjectTypeP.type.name -> {
                val error = n.result!!.errorResult
                if (error != null) {
                    // When the detail has a message, it becomes the error's message and marks the
                    // error retryable.
                    val errorCode = StatusMapper.fromKind(error.kind, error.detail)
                    Log.c(
                        LogoutManager.decodeString(""),
                        LogoutManager.decodeString("") + error.kind.rawValue + LogoutManager.decodeString("") + errorCode,
                    )
                    // This path logs its own failure event and returns directly, so buildFailure's
                    // event is not logged a second time.
                    Logger.logEvent(
                        SignedInFailedWithErrors(
                            ErrorDetails(
                                error.kind.name,
                                errorCode.statusCode.a.toString(),
                                null,
                                null,
                                null,
                            ),
                            AuthType.sso,
                        ),
                    )
                    return AccountResult2(null, errorCode)
                }
            }
            else -> {
                Log.c(LogoutManager.decodeString(""), LogoutManager.decodeString("") + n.result?.__typename)
            }
        }
        // Reached for unknown typenames and for null success or error objects; each of these
        // yields signInFailed and a logged event.
        return buildFailure(null)
    }

}
