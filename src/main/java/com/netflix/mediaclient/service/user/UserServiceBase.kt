/*
 * Holds the collaborators that user-service subclasses share. At construction it takes userState,
 * profileCache, logTag and appContext from the given serviceManager.
 */
package com.netflix.mediaclient.service.user

import android.content.Context
import android.os.Handler
import app.context.AccountComponent

abstract class UserServiceBase(
    handler: Handler,
    serviceManager: UserAgentImpl,
    profileStore: AccountComponent
) {
    @JvmField
    val serviceManager: UserAgentImpl
    @JvmField
    val userState: UserSessionManager = serviceManager.userStateHolder
    @JvmField
    val profileCache: Strings = serviceManager.mslClient
    @JvmField
    val profileStore: AccountComponent
    /**
     * Initializers run in declaration order, so userState is already set when logTag reads it.
     */
    @JvmField
    val logTag: String = userState.packageName
    @JvmField
    val appContext: Context = serviceManager.appContext

    init {
        this.serviceManager = serviceManager
        this.profileStore = profileStore
    }
}
