package com.netflix.nfgsdk.internal.qoe.api.navigation

/** Hears when the content of a screen has finished rendering, and how. */
interface RenderCompletionListener {
    fun onRenderEnded(reason: RenderCompletionReason)
}
