/*
 * Waits the view model's tooltip delay, shows the tooltip, then records in the repository that it
 * was shown.
 */
package com.netflix.mediaclient.ui.identity

import kotlinx.coroutines.delay

internal suspend fun showSuggestHandleTooltipAfterDelay(viewModel: IdentityViewModel) {
    delay(viewModel.suggestHandleTooltipDelay.inWholeMilliseconds)
    viewModel.mutableIsSuggestHandleTooltipVisible.value = true
    viewModel.identityRepository.suggestHandleTooltipShown()
}
