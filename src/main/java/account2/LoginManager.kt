/*
 * Runs a password or SSO login as a GraphQL mutation and delivers the outcome to a
 * PasswordLoginCallback. The constructor builds the mutation once from LoginParams, and
 * startRequest sends it on an IO coroutine. The companion functions then take over: logErrors
 * emits an analytics event when the response carries GraphQL errors, and handleResult branches on
 * the result's __typename. Failures go through reportFailure, which logs a sign-in failure event
 * and then calls the callback with null data. Success calls the callback with AccountData and OK.
 */
package account2

import app.activity.AgentRegistry
import app.activity.StatusCodeError2
import app.graphql.LoginData
import app.graphql.LoginMutation
import app.graphql.LoginResult
import app.input.ObjectTypeAccessorSecond
import app.input.ObjectTypeHolderFortyNine
import app.input.PlatformConfigHolder
import app.input.StringPairInput
import app.input.ThreeFieldInput
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.exception.ApolloException
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.event.discrete.game.mobile.SignedInFailedWithErrors
import com.netflix.cl.model.game.ErrorType
import com.netflix.cl.model.game.mobile.AuthType
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.LoginParams
import com.netflix.mediaclient.service.user.PasswordLoginCallback
import com.netflix.mediaclient.service.user.UserLabelLookup
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import account.AccountData
import network.graphql.GraphQlRepositoryImpl

class LoginManager(
    repository: GraphQlRepositoryImpl,
    params: LoginParams,
    resultHandler: PasswordLoginCallback,
) {

    /**
     * Stored under the GraphQLRepository interface type, of which only mutate is used.
     */
    val repository: GraphQLRepository = repository
    val resultHandler: LoginCallback = resultHandler
    /**
     * Built once in init, so repeated startRequest calls resend the same mutation.
     */
    val request: LoginMutation

    init {
        // presentIfNotNull sends a null SSO token as an absent field rather than as an explicit
        // null.
        val credentials = StringPairInput(
            params.email, params.password, Optional.presentIfNotNull(params.ssoToken)
        )
        // Locale, pin and profile id are optional in the same way, and each null one is left out
        // of the request.
        val profileSelection = ThreeFieldInput(
            Optional.presentIfNotNull(params.locale),
            Optional.presentIfNotNull(params.pin),
            Optional.presentIfNotNull(params.profileId)
        )
        // The platform config comes from the label for the login type, with 0 replaced by 5 first.
        // So loginType 0 looks up label 5, and loginType 2 looks up label 2. A null label makes
        // the constructor throw NullPointerException.
        request = LoginMutation(
            credentials, profileSelection, PlatformConfigHolder.fromRawValue(
                UserLabelLookup.getLabel(
                    if (params.loginType == 0) {
                        5
                    } else {
                        params.loginType
                    }
                )!!
            )
        )
    }

    fun startRequest() {
        // The launched job is not stored, and the callback runs on a Dispatchers.IO thread rather
        // than on the caller's thread.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val result = repository.mutate(request)
                // GraphQL errors do not stop processing, and any data returned alongside them
                // still goes to handleResult.
                if (result.hasErrors()) logErrors(this@LoginManager, result)
                handleResult(this@LoginManager, result.data?.result)
            } catch (exception: ApolloException) {
                // Transport or parsing failures start as LOGIN_REQUEST_FAILED and become
                // LOGIN_NETWORK_ERROR only for ApolloNetworkException.
                var errorCode = StatusCode.LOGIN_REQUEST_FAILED
                Log.error(
                    StringDecoder.decode(""), StringDecoder.decode("") + exception.localizedMessage
                )
                if (exception is ApolloNetworkException) {
                    errorCode = StatusCode.LOGIN_NETWORK_ERROR
                }
                reportFailure(StatusCodeError2(errorCode))
            }
        }
    }

    /**
     * The shared failure exit for the exception path and for each failing branch of handleResult.
     * The analytics event carries the status code's numeric value and name, with
     * AuthType.password.
     */
    fun reportFailure(status: Status) {
        Logger.logEvent(
            SignedInFailedWithErrors(
                ErrorDetails(
                    status.statusCode.value.toString(),
                    status.statusCode.name,
                    null,
                    null,
                    null
                ),
                AuthType.password
            )
        )
        resultHandler.onLoginResult(null, status)
    }

    companion object {

        /**
         * Derives a status for the analytics event from the result type. The success type logs OK,
         * the error type with onError logs the mapped cause, and any other or missing type logs
         * LOGIN_FAILED. The event also carries the raw error list.
         */
        fun logErrors(manager: LoginManager, result: ApolloResponse<LoginData>) {
            if (result.hasErrors()) {
                val errorData = result.data?.result
                var status: Status = AgentRegistry.LOGIN_FAILED
                when (errorData?.__typename) {
                    ObjectTypeHolderFortyNine.type.name -> {
                        status = AgentRegistry.OK
                    }
                    ObjectTypeAccessorSecond.type.name -> {
                        errorData?.onError?.let {
                            status = ErrorStatusMapper.mapStatus(it.cause, it.message)
                        }
                    }
                }
                Logger.logEvent(
                    ErrorOccurred(
                        null,
                        ErrorType.identity,
                        ErrorDetails(
                            status.statusCode.value.toString(),
                            status.statusCode.name,
                            null,
                            result.errors.toString(),
                            null
                        ),
                        NetflixPlatformProvider.gamePlaySessionId
                    )
                )
            }
        }

        /**
         * A null result, for example from a response with no data, is reported as LOGIN_FAILED.
         */
        fun handleResult(manager: LoginManager, loginResult: LoginResult?) {
            if (loginResult == null) {
                Log.error(StringDecoder.decode(""), StringDecoder.decode(""))
                manager.reportFailure(AgentRegistry.LOGIN_FAILED)
                return
            }
            when (loginResult?.__typename) {
                ObjectTypeHolderFortyNine.type.name -> {
                    loginResult?.onSuccess?.let {
                        val accountInfo = it.account.accountInfo
                        // Every profile must carry a guid, otherwise the login is rejected.
                        if (accountInfo.profiles.any { item -> item.profile.guid == null }) {
                            Log.error(StringDecoder.decode(""), StringDecoder.decode("") + loginResult)
                            // A single profile without a guid rejects the whole login with
                            // INVALID_PROFILE, and no AccountData is built.
                            manager.reportFailure(AgentRegistry.INVALID_PROFILE)
                            return
                        }
                        val data = AccountData(accountInfo.profiles, accountInfo.id)
                        Log.info(
                            StringDecoder.decode(""),
                            StringDecoder.decode("") + data
                        )
                        Log.info(
                            StringDecoder.decode(""),
                            StringDecoder.decode("") + data
                        )
                        // Success hands the profiles and the account id to the callback with
                        // status OK.
                        manager.resultHandler.onLoginResult(data, AgentRegistry.OK)
                    }
                }
                ObjectTypeAccessorSecond.type.name -> {
                    loginResult?.onError?.let {
                        // Server-side login errors use the same cause mapping as logErrors, so the
                        // log event and the callback carry the same status code.
                        val status = ErrorStatusMapper.mapStatus(
                            it.cause, it.message
                        )
                        Log.error(
                            StringDecoder.decode(""),
                            StringDecoder.decode("") + it.cause.rawValue + StringDecoder.decode("") + loginResult?.__typename +
                                StringDecoder.decode("") + status.statusCode.name
                        )
                        manager.reportFailure(status)
                    }
                }
                else -> {
                    // Any result type other than the success type or the error type is reported as
                    // LOGIN_FAILED.
                    Log.error(StringDecoder.decode(""), StringDecoder.decode("") + loginResult?.__typename)
                    manager.reportFailure(AgentRegistry.LOGIN_FAILED)
                }
            }
        }
    }
}
