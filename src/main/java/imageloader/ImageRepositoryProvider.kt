/*
 * Supplies an ImageRepository to Compose content through a static composition local.
 */
package imageloader

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

import com.netflix.imageloader.ImageRepository

abstract class ImageRepositoryProvider {

    companion object {
        /**
         * Reads outside any provide call get null from defaultRepository. Because the local is
         * static, providing a different repository recomposes the whole content subtree.
         */
        val LocalImageRepository: ProvidableCompositionLocal<ImageRepository?> =
            staticCompositionLocalOf { defaultRepository() }

        fun defaultRepository(): ImageRepository? = null

        @Composable
        fun provide(repository: ImageRepository, content: @Composable () -> Unit) {
            CompositionLocalProvider(LocalImageRepository provides repository, content = content)
        }
    }
}
