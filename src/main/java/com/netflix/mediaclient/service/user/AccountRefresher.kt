/*
 * Starts an account refresh by wrapping the manager's GraphQL repository in an AccountFetcher and
 * running a RefreshAccountAction in a new IO coroutine, which later reports through the given
 * callback.
 */
package com.netflix.mediaclient.service.user

import account2.AccountFetcher
import com.netflix.mediaclient.Log
import network.graphql.GraphQlRepositoryImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AccountRefresher(val manager: UserAgentImpl) {

    fun refreshAccount(callback: RefreshAccountWorkflow.RefreshAccountCallback?, showErrors: Boolean) {
        manager.appContext.applicationContext
        val userState = manager.userStateHolder
        val packageName: String = userState.context.packageName
        Log.a(StringDecoder3.decode(""), packageName + StringDecoder3.decode(""))
        // The cast requires the manager's repository to be a GraphQlRepositoryImpl; any other type
        // throws ClassCastException here.
        val graphQlRepositoryImpl = manager.graphQLRepository as GraphQlRepositoryImpl
        val accountFetcher = AccountFetcher(graphQlRepositoryImpl)
        // The scope and job are not kept, so the call returns at once and the refresh cannot be
        // cancelled from this class.
        CoroutineScope(Dispatchers.IO).launch {
            RefreshAccountAction(accountFetcher, this@AccountRefresher, packageName, showErrors, callback).invoke()
        }
    }
}
