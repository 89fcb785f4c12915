/*
 * Composes a RemoteImage with no URL and errorPainterSlot as its error content.
 */
package imageloader

import androidx.compose.runtime.Composable

import com.netflix.imageloader.RemoteImage

internal val errorImageSlot: @Composable () -> Unit = {
    RemoteImage(
        url = null,
        contentDescription = ActivityImageRepository.decrypt(""),
        error = errorPainterSlot
    )
}
