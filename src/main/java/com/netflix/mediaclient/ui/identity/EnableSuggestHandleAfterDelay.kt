/*
 * Suspends for the status result's retry interval when asked, then enables handle suggestion and
 * lets the view model decide on the tooltip.
 */
package com.netflix.mediaclient.ui.identity

import app.accounts.IdentityStatusResult
import kotlinx.coroutines.delay

internal suspend fun enableSuggestHandleAfterDelay(
    withDelay: Boolean,
    statusResult: IdentityStatusResult,
    viewModel: IdentityViewModel
) {
    if (withDelay) {
        // Converted to a Long millisecond count, which delay expects.
        delay(statusResult.retryMs.toLong())
    }
    viewModel.mutableSuggestHandleState.value = IdentityViewModel.SuggestHandleState.ENABLED
    viewModel.showSuggestHandleTooltipIfNeeded()
}
