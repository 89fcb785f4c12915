package app.lazy.visibility

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/**
 * Tracks when an item with [key] becomes visible in the list.
 *
 * The [key] is compared with the keys of the lazy list's visible items. The
 * user-provided [onVisibilityChanged] callback is invoked when the item becomes visible.
 *
 * @param key The unique identifier for this item, matching its lazy list item key.
 * @param tracker The [VisibilityTracker] that manages visibility detection.
 * @param onVisibilityChanged Callback invoked with the [key] when the item becomes visible.
 */
fun Modifier.Companion.trackVisibility(
    key: String,
    tracker: VisibilityTracker,
    onVisibilityChanged: (Any) -> Unit,
): Modifier = composed {
    val helper = VisibilityTrackingModifier(
        key = key,
        tracker = tracker,
        onVisibilityChanged = onVisibilityChanged,
    )
    helper.trackVisibility(this)
}
