package app.lazy.visibility

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Modifier that detects when the item with [key] becomes visible in a LazyColumn/LazyRow.
 *
 * Each time the item is positioned, the visible items of the list are checked on a
 * background dispatcher. The tracker emits the key once it is found among them, and
 * [onVisibilityChanged] is invoked for events matching [key].
 */
class VisibilityTrackingModifier(
    private val key: Any,
    private val tracker: VisibilityTracker,
    private val onVisibilityChanged: (Any) -> Unit,
) {
    @Composable
    fun trackVisibility(modifier: Modifier): Modifier {
        val scope = rememberCoroutineScope()

        DisposableEffect(key) {
            val job = scope.launch {
                (tracker as LazyVisibilityState).eventFlow.collect { collectedKey ->
                    if (collectedKey == key) {
                        onVisibilityChanged(collectedKey)
                    }
                }
            }
            onDispose {
                job.cancel()
            }
        }

        return modifier.onGloballyPositioned { coordinates ->
            scope.launch {
                if (!coordinates.isAttached) return@launch
                withContext(Dispatchers.Default) {
                    ItemVisibilityCollector(tracker as LazyVisibilityState, key).collect()
                }
            }
        }
    }
}
