/*
 * Starts a password login. It logs any login type already recorded, records a new one in the
 * shared user state, and launches a LoginManager request whose result goes to a
 * PasswordLoginCallback. That callback uses this manager for profile selection, and may call login
 * again once with retryOnFailure set to false.
 */
package com.netflix.mediaclient.service.user

import account2.LoginManager
import android.os.Handler
import app.context.AccountComponent
import com.netflix.mediaclient.Log
import network.graphql.GraphQlRepositoryImpl

class PasswordLoginManager(
    handler: Handler,
    userAgent: UserAgentImpl,
    provider: AccountComponent,
) : ProfileSelectionBase(handler, userAgent, provider) {

    fun login(params: LoginParams, listener: LoginWorkflowListener, retryOnFailure: Boolean) {
        serviceManager.userStateHolder.loginInfo.lastLoginType?.let { method ->
            val message = UserAgentStatusCallback.decode("") + method
            Log.warn(UserAgentStatusCallback.decode(""), message)
        }
        serviceManager.userStateHolder.loginInfo.setLoginType(UserAgentStatusCallback.decode(""))
        LoginManager(
            serviceManager.graphQLRepository as GraphQlRepositoryImpl,
            params,
            PasswordLoginCallback(this, listener, retryOnFailure, params)
        ).startRequest()
    }

    companion object
}
