/*
 * Shows a composable tooltip in an overlay over the whole window, placed against an anchor view.
 * The anchor's position is measured once, before show, in the root view's frame, so the bubble is
 * not re-placed if the anchor later moves. A full-size clickable Box catches taps to dismiss.
 * Inside it, the Surface's layout modifier sets the bubble's left edge at the anchor's left plus
 * the leading padding, and its vertical place from the style's position, arrow height and offset.
 */
package com.netflix.mediaclient.ui.widget.tooltip

import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.netflix.android.widgetry.utils.compose.ComposeViewOverlayManager

/**
 * Shows [contentView] in a tooltip beside [anchor] (above it, or below it, as [style] says), over the
 * screen; a tap anywhere takes it away and tells [onDismiss].
 */
fun ComposeViewOverlayManager.showTooltip(
    anchor: View,
    style: HawkinsTooltip.Style,
    onDismiss: (Boolean) -> Unit,
    contentView: @Composable () -> Unit,
) {
    val anchorOnScreen = IntArray(2)
    anchor.getLocationOnScreen(anchorOnScreen)
    val rootOnScreen = IntArray(2)
    anchor.rootView.getLocationOnScreen(rootOnScreen)
    // Subtracting the root's screen position maps the anchor into the overlay's frame. For
    // example, an anchor at screen (300, 900) under a root at (0, 80) gives anchorX 300 and
    // anchorTop 820.
    val anchorX = anchorOnScreen[0] - rootOnScreen[0]
    val anchorTop = anchorOnScreen[1] - rootOnScreen[1]
    val anchorBottom = anchorTop + anchor.height
    show {
        // Fills the overlay so a tap outside the bubble dismisses it. Passing a null indication
        // means the tap shows no ripple.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                    dismiss()
                    // Passes false, since this path handles only dismissal by the player's tap.
                    onDismiss(false)
                },
        ) {
            // The corners are the arrow's corner radius plus 8dp, so a 4dp radius gives 12dp.
            Surface(
                shape = RoundedCornerShape(style.arrowCornerRadius + 8.dp),
                modifier = Modifier
                    .padding(start = style.leadingPadding)
                    .layout { measurable, constraints ->
                        val placeable = measurable.measure(constraints)
                        layout(placeable.width, placeable.height) {
                            val y = when (style.position) {
                                // For Top, the bubble's bottom sits one arrow height above the
                                // anchor. For example, anchorTop 820, bubble height 100 and an 8dp
                                // arrow at density 2 (16px) give y 704, before the offset.
                                HawkinsTooltip.Position.Top -> anchorTop - placeable.height - style.arrowHeight.roundToPx()
                                HawkinsTooltip.Position.Bottom -> anchorBottom + style.arrowHeight.roundToPx()
                            } + style.arrowVerticalOffset.roundToPx()
                            placeable.place(IntOffset(anchorX, y))
                        }
                    },
            ) {
                Box(modifier = Modifier.padding(12.dp)) {
                    contentView()
                }
            }
        }
    }
}
