/*
 * Whatever the refresh or the notification does afterward, the caller gets back the set-handle
 * request's result unchanged.
 */
package com.netflix.mediaclient.service.user

import com.netflix.mediaclient.android.app.Status
import com.netflix.nfgsdk.internal.playeridentity.network.SetHandleRequest
import account.AccountData
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import app.accounts.SetHandleRequester

/**
 * Sets the player handle, then refreshes the profiles and, if the current profile is ready,
 * notifies the listeners on the main dispatcher.
 */
internal class SetHandleAction(
    private val userAgent: UserAgentImpl,
    private val handle: String,
) {
    suspend operator fun invoke(): SetHandleRequest.Result {
        val result = SetHandleRequester(userAgent, handle).execute()

        // Turns the callback-based refresh into a suspension. It waits until
        // onAccountDataRefreshDone fires and ignores that call's data and status, so the readiness
        // check below sees the refreshed state. If the callback never fires, the coroutine stays
        // suspended until it is cancelled.
        suspendCancellableCoroutine<Unit> { continuation ->

            userAgent.refreshProfiles(object : RefreshAccountWorkflow.RefreshAccountCallback {
                override fun onAccountDataRefreshDone(
                    data: AccountData?,
                    result: Status,
                ) {
                    continuation.resume(Unit)
                }
            })
        }

        // Notify listener
        if (userAgent.userStateHolder.isActiveProfileReady) {
            withContext(Dispatchers.Main) {
                for (listener in userAgent.listeners) {
                    listener.onCurrentProfileReadyToUse()
                }
            }
        }

        return result
    }
}
