package com.netflix.nfgsdk.internal.qoe.api.navigation

/** How a screen's render session ended: rendered, cancelled (left or replaced first), or failed. */
enum class RenderCompletionReason {
    RENDERED,
    CANCELED,
    ERROR,
}
