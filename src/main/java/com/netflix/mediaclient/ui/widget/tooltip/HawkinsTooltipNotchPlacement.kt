package com.netflix.mediaclient.ui.widget.tooltip

/** Where on its bubble a tooltip's notch points from. */
enum class HawkinsTooltipNotchPlacement {
    TopStart,
    TopCenter,
    TopEnd,
    BottomStart,
    BottomCenter,
    BottomEnd,
}
