/*
 * Supplies the composable that ErrorContentHolder's error slot calls for a thrown error, drawing
 * on a placeholder colour resource.
 */
package ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.res.colorResource
import com.netflix.nfgsdk.R

object PlaceholderErrorContent {
    @Composable
    fun renderError(boxScope: BoxScope, error: Throwable) {
        // The placeholder painter is built but not used.
        ColorPainter(colorResource(R.color.lolomo_row_dark_placeholder))
    }
}
