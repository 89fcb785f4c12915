package com.netflix.mediaclient.ui.identity

import app.accounts.IdentityStatusResult
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.nfgsdk.internal.playeridentity.network.CheckHandleAvailabilityRequest
import com.netflix.nfgsdk.internal.playeridentity.network.SetHandleRequest

/** What the handle screen asks of the account: profiles, handle checks, setting the handle and suggested handles. */
interface IdentityRepository {
    suspend fun checkHandleAvailability(handle: String): CheckHandleAvailabilityRequest.Result

    suspend fun fetchSuggestedHandle(): IdentityStatusResult

    fun getProfilesList(callback: (Status, List<UserProfile>, UserProfile?) -> Unit)

    suspend fun setHandle(handle: String): SetHandleRequest.Result

    /** The handle suggested ahead of time, when there is one. */
    suspend fun usePrefetchedSuggestedHandle(): IdentityStatusResult

    fun shouldShowSuggestHandleTooltip(): Boolean

    fun suggestHandleTooltipShown()
}
