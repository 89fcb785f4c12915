/*
 * Exchanges an access token through a social login mutation on an IO coroutine and reports either
 * the returned token or a failure status to a ResultCallback. launchFetch sends the request and
 * converts thrown exceptions into statuses. handleResponse is called inside the same try block and
 * branches on the result's __typename. Because of that nesting, an exception thrown while handling
 * the response also ends in the catch block.
 */
package account2

import app.activity.AgentRegistry
import app.activity.StatusCodeError2
import app.graphql.SocialLoginMutation
import app.graphql.Wrapper
import app.input.ObjectTypeHolderFourteen
import app.input.SocialLoginFailureType
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.game.mobile.ErrorOccurred
import com.netflix.cl.model.game.mobile.ErrorType
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.Status
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SocialLoginHandler (val repository: GraphQLRepository,
                          val accessToken: String,
                          val callback: ResultCallback) {

    fun launchFetch() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // A new mutation is built on each call from the stored token.
                val request = SocialLoginMutation(accessToken)
                val result = repository.mutate(request)
                handleResponse(this@SocialLoginHandler, result.data)
            } catch (e: Exception) {
                Log.warn(StringDecoder.decode(""), e.localizedMessage ?: "", e)
                // Network failures map to NETWORK_ERROR and every other exception maps to
                // GENERIC_ERROR, for example a success result without a token.
                val status: Status = if (e is ApolloNetworkException) {
                    StatusCodeError2(StatusCode.NETWORK_ERROR)
                } else {
                    AgentRegistry.GENERIC_ERROR
                }
                // A cancelled social login is not reported as an error event.
                if (status.statusCode != StatusCode.SOCIAL_LOGIN_CANCELLED) {
                    Logger.logEvent(
                        ErrorOccurred(
                            ErrorType.identity,
                            com.netflix.cl.model.game.mobile.Error(
                                status.statusCode.name,
                                status.statusCode.value.toString(),
                                false,
                                null
                            )
                        )
                    )
                }
                // The callback hears about the failure whether or not the error event was logged.
                callback.onFailure(status)
            }
        }
    }

    companion object {

        fun handleResponse(handler: SocialLoginHandler, data: Wrapper?) {
            val typeName = data?.result?.__typename
            when (typeName) {
                ObjectTypeHolderFourteen.type.name -> {
                    // A success result with a null token throws here, and the catch in launchFetch
                    // reports it as GENERIC_ERROR.
                    val accessToken = data?.result?.onSuccess?.accessToken!!
                    Log.info(StringDecoder.decode(""), StringDecoder.decode(""))
                    handler.callback.onSuccess(accessToken)
                }
                SocialLoginFailureType.type.name -> {
                    val errorValue = data?.result?.onError?.error?.code ?: ""
                    // The error code is compared with two decoded constants. The first match gives
                    // SOCIAL_LOGIN_REJECTED, the second gives SOCIAL_LOGIN_CANCELLED, and any
                    // other code gives SOCIAL_LOGIN_FAILED.
                    val status = when (errorValue) {
                        StringDecoder.decode("") -> StatusCodeError2(StatusCode.SOCIAL_LOGIN_REJECTED)
                        StringDecoder.decode("") -> StatusCodeError2(StatusCode.SOCIAL_LOGIN_CANCELLED)
                        else -> StatusCodeError2(StatusCode.SOCIAL_LOGIN_FAILED)
                    }
                    Log.info(StringDecoder.decode(""), StringDecoder.decode("") + status)
                    // Server-reported failures go straight to the callback without an
                    // ErrorOccurred analytics event.
                    handler.callback.onFailure(status)
                }
                else -> {
                    Log.error(StringDecoder.decode(""), StringDecoder.decode("") + data + StringDecoder.decode(""))
                    // Null data or an unrecognised result type is reported as GENERIC_ERROR.
                    handler.callback.onFailure(AgentRegistry.GENERIC_ERROR)
                }
            }
        }
    }
}
