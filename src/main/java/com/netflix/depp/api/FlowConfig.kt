/*
 * Holds a loading flag and select and combine callbacks as plain Java fields.
 */
package com.netflix.depp.api

data class FlowConfig(
    @JvmField val loading: Boolean,
    @JvmField val onSelect: (Any?) -> Any?,
    @JvmField val onCombine: (Any?, Any?) -> Any?,
)
