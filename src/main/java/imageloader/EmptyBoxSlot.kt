/*
 * Empty Box content that emits nothing when composed.
 */
package imageloader

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

internal val emptyBoxSlot: @Composable BoxScope.() -> Unit = {}
