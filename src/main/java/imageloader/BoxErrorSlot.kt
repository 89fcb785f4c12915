/*
 * Error content for a Box that draws nothing and ignores the Throwable.
 */
package imageloader

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

internal val boxErrorSlot: @Composable BoxScope.(Throwable) -> Unit = {}
