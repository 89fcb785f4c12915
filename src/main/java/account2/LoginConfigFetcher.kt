/*
 * Requests the login configuration over GraphQL and reports the outcome to a listener. launchFetch
 * starts a coroutine on the IO dispatcher that runs the query and hands the response data to
 * handleConfigResponse. That method calls onLoginConfigSuccess only when the configuration and its
 * countries are both present, and calls onLoginConfigFailure otherwise. Any exception raised while
 * querying or handling is mapped to a status code, logged, recorded as a sign-in failure event and
 * passed to the same failure callback.
 */
package account2

import android.content.Context
import app.activity.AgentRegistry
import app.activity.StatusCodeError2
import app.graphql.OptionalStringPairRecord
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.mobile.SignedInFailedWithErrors
import com.netflix.cl.model.game.mobile.AuthType
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.LoginConfigCallback
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository
import com.netflix.nfgsdk.internal.graphql.data.NgpLoginConfigurationQuery
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.graphql.GraphQlRepositoryImpl

/**
 * Fetches the login configuration from the backend.
 * Runs a GraphQL query on [Dispatchers.IO] via a fire-and-forget coroutine.
 */
class LoginConfigFetcher(
    context: Context,
    graphQlRepository: GraphQlRepositoryImpl,
    callback: LoginConfigCallback
) {
    private val repository: GraphQLRepository = graphQlRepository
    private val listener: LoginConfigListener = callback

    companion object {
        const val DEFAULT_CODE = 0
        private var logTag: String = ""
        private var messagePrefix: String = ""
        private var statusMessagePrefix: String = ""

        init {
            initStrings(false)
        }

        private fun initStrings(reinit: Boolean) {
            if (reinit) {
                initStrings(false)
            }
            logTag = LogoutManager.decodeString("")
            messagePrefix = LogoutManager.decodeString("")
            statusMessagePrefix = LogoutManager.decodeString("")
        }
    }

    /**
     * A new scope is created on each call and is not kept, so every call starts an independent
     * request that cannot be cancelled from here, and the method returns at once.
     */
    fun launchFetch() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val request = OptionalStringPairRecord()
                val response = repository.query(request)
                val data = response.data
                handleConfigResponse(data)
            } catch (e: Exception) {
                Log.error(logTag, messagePrefix + e.localizedMessage)
                val defaultCode = StatusCode.LOGIN_CONFIG_REQUEST_FAILED
                // Apollo network failures map to LOGIN_CONFIG_NETWORK_ERROR. Every other exception
                // maps to LOGIN_CONFIG_REQUEST_FAILED, including one thrown by
                // handleConfigResponse or by the listener.
                val statusCode =
                    if (e is ApolloNetworkException) StatusCode.LOGIN_CONFIG_NETWORK_ERROR else defaultCode
                val apolloError: Status = StatusCodeError2(statusCode)
                Log.error(logTag, statusMessagePrefix + apolloError)
                // The event records the status code's numeric value and name under
                // AuthType.password before the listener is told.
                Logger.logEvent(
                    SignedInFailedWithErrors(
                        ErrorDetails(
                            apolloError.statusCode.value.toString(),
                            apolloError.statusCode.name,
                            null,
                            null,
                            null
                        ),
                        AuthType.password
                    )
                )
                listener.onLoginConfigFailure(apolloError)
            }
        }
    }

    private fun handleConfigResponse(data: NgpLoginConfigurationQuery.Data?) {
        // Each failing case picks its own reason: no data, no configuration, or configuration
        // without countries. The reason is logged through decodeString, and reaching the end of
        // the chain always reports AgentRegistry.LOGIN_CONFIG_FAILED.
        val reason: String
        if (data == null) {
            reason = ""
        } else if (data.ngpLoginConfiguration == null) {
            reason = ""
        } else {
            Log.debug(
                LogoutManager.decodeString(""),
                LogoutManager.decodeString("") + data.ngpLoginConfiguration
            )
            // A configuration alone is not enough for success; if countries is null the method
            // logs and fails.
            if (data.countries != null) {
                listener.onLoginConfigSuccess(data)
                return
            }
            reason = ""
        }
        Log.error(LogoutManager.decodeString(""), LogoutManager.decodeString(reason))
        listener.onLoginConfigFailure(AgentRegistry.LOGIN_CONFIG_FAILED)
    }
}
