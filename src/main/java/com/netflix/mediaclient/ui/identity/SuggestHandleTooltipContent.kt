/*
 * Supplies the Compose content for the handle-suggestion tooltip: a HawkinsTooltip with the
 * suggestion text, its notch at bottom center, and no dismiss control.
 */
package com.netflix.mediaclient.ui.identity

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.netflix.mediaclient.ui.widget.tooltip.HawkinsTooltip
import com.netflix.mediaclient.ui.widget.tooltip.HawkinsTooltipNotchPlacement
import com.netflix.mediaclient.ui.widget.tooltip.TooltipDismissListener
import com.netflix.nfgsdk.R

/**
 * Declared as a BoxScope extension lambda, so the host calls it inside a Box and hands it a
 * dismiss listener.
 */
internal val suggestHandleTooltipContent: @Composable BoxScope.(TooltipDismissListener) -> Unit = {
    HawkinsTooltip(
        text = stringResource(R.string.suggest_handle_tooltip),
        notchPlacement = HawkinsTooltipNotchPlacement.BottomCenter,
        dismissible = false,
    )
}
