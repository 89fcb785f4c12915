package com.netflix.depp.api

internal data class FlowConfig(
    @JvmField val enabled: Boolean,
    @JvmField val onSelect: (Any?) -> Any?,
    @JvmField val onCombine: (Any?, Any?) -> Any?,
)
