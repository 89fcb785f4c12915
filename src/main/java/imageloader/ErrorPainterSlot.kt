/*
 * Error slot that creates a red ColorPainter and ignores the Throwable it receives.
 */
package imageloader

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter

internal val errorPainterSlot: @Composable BoxScope.(Throwable) -> Unit = {
    ColorPainter(Color.Red)
}
