/*
 * Signs a user in with a single-sign-on token and then selects a profile, reporting the outcome as
 * a Status. signInWithSso reads the token blob from the NGP store by suspending until the store
 * callback resumes the coroutine, returns NO_SSO_TOKEN when no token comes back, and otherwise
 * hands the token to signInWithToken. That method runs a SignInAction built from the app language,
 * the GraphQL repository and the event sink. A failed sign-in clears the current user, while a
 * successful one goes on to selectProfile and logs a success or failure analytics event.
 */
package com.netflix.mediaclient.service.user

import android.os.Handler

import account2.AccountResult2 as AccountResult
import account2.SignInAction
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.mobile.SignInSucceeded
import com.netflix.cl.model.event.discrete.game.mobile.SignedInFailedWithErrors
import com.netflix.cl.model.game.mobile.AuthType
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.util.PreferenceReader
import com.netflix.nfgsdk.internal.storage.NgpStoreApi
import app.context.AccountComponent
import agent.BaseAgent
import security.tracking.EventLogger
import security.tracking.EventSink
import network.graphql.GraphQlRepositoryImpl
import app.net.SsoStoreCallback
import app.activity.AgentRegistry
import kotlin.coroutines.suspendCoroutine

class SsoSignInHandler (
    handler: Handler,
    userAgent: UserAgentImpl,
    accountComponent: AccountComponent,
    val ngpStoreApi: NgpStoreApi,
    sessionRepository: EventLogger
) : ProfileSelectionBase(
    handler, userAgent, accountComponent
) {
    /**
     * Stored under its EventSink type, which is the type SignInAction receives.
     */
    val sessionRepository: EventSink = sessionRepository

    // Reads the SSO token from the store and signs in with it
    suspend fun signInWithSso(): Status {
        Log.info(StringDecoder.decode(""), logTag + StringDecoder.decode(""))
        // The coroutine stays suspended until the continuation given to the adapter is resumed; if
        // the store never answers, this call never returns.
        val blob: NgpStoreApi.NgpSsoStoreBlob? = suspendCoroutine { continuation ->
            val callback = ChildObjectAdapter(continuation)
            val currentTimeMillis = System.currentTimeMillis()
            ngpStoreApi.readSsoStore(SsoStoreCallback(currentTimeMillis, logTag, callback))
        }
        // A missing blob and a blob without a token both take this branch.
        return if (blob?.ssoToken == null) {
            Log.e(
                StringDecoder.decode(""),
                StringDecoder.decode(""), logTag
            )
            AgentRegistry.NO_SSO_TOKEN
        } else {
            Log.info(
                StringDecoder.decode(""),
                logTag + StringDecoder.decode("") + StringDecoder.decode("")
            )
            // signInWithToken sets the login type again before signing in, so this value lasts
            // only until then.
            serviceManager.userStateHolder.loginInfo.setLoginType(StringDecoder.decode(""))
            signInWithToken(blob.ssoToken!!)
        }
    }

    // Sign in with an SSO token
    suspend fun signInWithToken(token: String): Status {
        val defaultAppLanguage = serviceManager.currentAppLanguage
        // Both casts need profileStore to be a BaseAgent whose graphQLRepository is a
        // GraphQlRepositoryImpl; otherwise a ClassCastException is thrown before any sign-in
        // starts.
        val signInAction = SignInAction(
            token,
            defaultAppLanguage,
            (profileStore as BaseAgent).graphQLRepository as GraphQlRepositoryImpl,
            sessionRepository
        )
        serviceManager.userStateHolder.loginInfo.setLoginType(StringDecoder.decode(""))
        val result: AccountResult = signInAction.signIn()
        // A result counts as failed when its status is not OK or when it carries no account data.
        if (result.status != AgentRegistry.OK || result.accountData == null) {
            Log.error(StringDecoder.decode(""), logTag + StringDecoder.decode("") + result.status)
            // The current user id is logged before updateUser(null) runs, so the log shows the
            // user that was active when the sign-in failed.
            Log.info(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                profileCache.currentUserId,
                StringDecoder.decode("")
            )
            profileCache.updateUser(null)
            return result.status
        }
        Log.info(
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
        // Sign-in alone is not enough: the call succeeds only if profile selection on the returned
        // account also returns OK.
        val failure = selectProfile(result.accountData!!)
        return if (failure == AgentRegistry.OK) {
            Log.info(StringDecoder.decode(""), logTag + StringDecoder.decode(""))
            Log.d(StringDecoder.decode(""), logTag + StringDecoder.decode(""))
            Logger.INSTANCE.logEvent(SignInSucceeded(AuthType.sso))
            PreferenceReader.putBoolean(serviceManager.appContext, StringDecoder.decode(""), true)
            AgentRegistry.OK
        } else {
            Log.warn(
                StringDecoder.decode(""),
                logTag + StringDecoder.decode("")
            )
            Log.d(StringDecoder.decode(""), logTag + StringDecoder.decode("") + failure)
            // The failure event carries the status code's name and its numeric value as text,
            // tagged with the SSO auth type.
            Logger.INSTANCE.logEvent(
                SignedInFailedWithErrors(
                    ErrorDetails(
                        failure.statusCode.name,
                        failure.statusCode.value.toString(),
                        false,
                        null,
                        null
                    ),
                    AuthType.sso
                )
            )
            failure
        }
    }
    
    companion object
}
