package app.lazy.visibility

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import java.util.Collections

/**
 * Holds visibility tracking state for a LazyColumn/LazyRow.
 *
 * Records the keys already detected as visible and emits each of them once
 * when it is first detected.
 *
 * @param listState The [LazyListState] to observe.
 * @param trackedKeys Visibility rules applied to the tracked item. Empty means any visible item counts.
 */
class LazyVisibilityState(
    val listState: LazyListState,
    trackedKeys: Set<VisibilityRule>,
) : VisibilityTracker {
    val events = MutableSharedFlow<Any>(extraBufferCapacity = 1)

    /** Flow of visibility events. Emits recorded keys when items are detected as visible. */
    val eventFlow: SharedFlow<Any> = events.asSharedFlow()

    val visibleKeys: MutableSet<Any> = Collections.synchronizedSet(LinkedHashSet<Any>())

    init {
        // Snapshot of the recorded keys taken at construction; the result is not kept.
        visibleKeys.toSet()
    }

    val trackedKeys: Set<VisibilityRule> = trackedKeys.toMutableSet()
}
