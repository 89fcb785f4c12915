package app.lazy.visibility

class ItemVisibilityCollector(private val state: LazyVisibilityState, private val key: Any) {
    suspend fun collect() {
        // Already recorded for this key — skip immediately
        if (key in state.visibleKeys) return

        // Without rules every visible item qualifies; otherwise items qualify only
        // while some rule accepts the tracked item as at least half visible.
        val items = state.listState.layoutInfo.visibleItemsInfo
            .let { allInView ->
                if (state.trackedKeys.isNotEmpty()) {
                    allInView.filter { state.trackedKeys.any { isHalfVisible() } }
                } else {
                    allInView
                }
            }

        // Check if our target key is among the qualifying visible items
        if (items.any { it.key == key } && state.visibleKeys.add(key)) {
            state.events.emit(key)
        }
    }

    /**
     * Whether at least half of the item with [key] lies within the viewport.
     *
     * Uses the item's offset and size together with the viewport bounds from the
     * list's layout info. Returns false when the item is not currently visible.
     */
    private fun isHalfVisible(): Boolean {
        val viewport = state.listState.layoutInfo
        val item = viewport.visibleItemsInfo.firstOrNull { it.key == key } ?: return false
        val startClip = maxOf(viewport.viewportStartOffset - item.offset, 0)
        val endClip = maxOf((item.offset + item.size) - viewport.viewportEndOffset, 0)
        val visible = 1f - maxOf(0f, (startClip + endClip).toFloat() / item.size)
        return visible >= 0.5f
    }
}
