package com.netflix.mediaclient.ui.widget.tooltip

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.netflix.hawkins.consumer.tokens.Theme

/** The look of the tooltips of the design system. */
object HawkinsTooltip {
    /** Which side of its anchor a tooltip is shown on. */
    enum class Position {
        Top,
        Bottom,
    }

    /** How a tooltip is drawn and placed beside its anchor. */
    class Style(
        val theme: Theme,
        val position: Position,
        val leadingPadding: Dp,
        val arrowWidth: Dp,
        val arrowHeight: Dp,
        val arrowCornerRadius: Dp,
        val arrowVerticalOffset: Dp,
    )
}

/** A tooltip bubble with [text], its notch at [notchPlacement]; [dismissible] bubbles go on a tap. */
@Composable
fun HawkinsTooltip(
    text: String,
    notchPlacement: HawkinsTooltipNotchPlacement,
    dismissible: Boolean,
    modifier: Modifier = Modifier,
) {
    val horizontal = when (notchPlacement) {
        HawkinsTooltipNotchPlacement.TopStart, HawkinsTooltipNotchPlacement.BottomStart -> Alignment.Start
        HawkinsTooltipNotchPlacement.TopEnd, HawkinsTooltipNotchPlacement.BottomEnd -> Alignment.End
        else -> Alignment.CenterHorizontally
    }
    Column(modifier = modifier, horizontalAlignment = horizontal) {
        Surface(shape = RoundedCornerShape(8.dp)) {
            Text(text = text, modifier = Modifier.padding(12.dp))
        }
    }
}
