/*
 * Composes a RemoteImage whose URL and content description both come from the package string
 * decoder.
 */
package imageloader

import androidx.compose.runtime.Composable

import com.netflix.imageloader.RemoteImage

internal val loadingImageSlot: @Composable () -> Unit = {
    RemoteImage(
        url = ActivityImageRepository.decrypt(""),
        contentDescription = ActivityImageRepository.decrypt("")
    )
}
