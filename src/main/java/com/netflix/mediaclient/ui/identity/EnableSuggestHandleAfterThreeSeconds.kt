/*
 * Waits three seconds, then sets the suggest-handle state to ENABLED without asking for the
 * tooltip.
 */
package com.netflix.mediaclient.ui.identity

import kotlinx.coroutines.delay

internal suspend fun enableSuggestHandleAfterThreeSeconds (viewModel: IdentityViewModel){
    delay(3000L)
    viewModel.mutableSuggestHandleState.value = IdentityViewModel.SuggestHandleState.ENABLED
}
