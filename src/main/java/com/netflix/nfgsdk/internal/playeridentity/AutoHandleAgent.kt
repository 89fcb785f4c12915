package com.netflix.nfgsdk.internal.playeridentity

import app.accounts.IdentityStatusResult
import com.netflix.nfgsdk.internal.playeridentity.network.SetHandleRequest

/** The auto-generated player handles: suggesting one, the tooltip about them, and the outcome of setting one. */
interface AutoHandleAgent {
    suspend fun usePrefetchedSuggestedHandle(): IdentityStatusResult

    suspend fun fetchSuggestedHandle(): IdentityStatusResult

    fun suggestHandleTooltipShown()

    fun onSetHandleResult(result: SetHandleRequest.Result)
}
