/*
 * Loads one image in a LaunchedEffect and draws one of three slots: loading while there is no
 * result yet, the bitmap once it has loaded, or the error slot on failure.
 */
package com.netflix.imageloader

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import imageloader.ImageRepositoryProvider

/**
 * Shows the image at [url], loaded by the [ImageRepository] that the composition provides: [loading]
 * while it loads, [error] when there is no url or repository, or the load fails.
 */
@Composable
fun RemoteImage(
    url: String?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop,
    loading: @Composable BoxScope.() -> Unit = {},
    error: @Composable BoxScope.(Throwable) -> Unit = {},
) {
    val repository = ImageRepositoryProvider.LocalImageRepository.current
    // The state is keyed on url and repository, so a new url resets it to null and shows the
    // loading slot again instead of the old image.
    var result by remember(url, repository) { mutableStateOf<Result<ImageBitmap>?>(null) }
    LaunchedEffect(url, repository) {
        result = when {
            // A null url fails with the content description as its message, and a missing
            // repository fails with the url as its message.
            url == null -> Result.failure(IllegalArgumentException(contentDescription))
            repository == null -> Result.failure(IllegalStateException(url))
            else -> runCatching { repository.loadBitmap(url) }
        }
    }
    Box(modifier = modifier) {
        // The local copy lets the compiler smart-cast the delegated state. The error branch is
        // reached only for a non-null failure, so exceptionOrNull never returns null there.
        val current = result
        when {
            current == null -> loading()
            current.isSuccess -> Image(
                bitmap = current.getOrThrow(),
                contentDescription = contentDescription,
                contentScale = contentScale,
            )
            else -> error(current.exceptionOrNull()!!)
        }
    }
}
