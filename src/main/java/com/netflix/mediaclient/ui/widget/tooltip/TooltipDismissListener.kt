package com.netflix.mediaclient.ui.widget.tooltip

/** Hears a tooltip go away; [disappearing] when it went by itself rather than by the player's tap. */
fun interface TooltipDismissListener {
    fun onDismiss(disappearing: Boolean)
}
