package com.netflix.imageloader

import android.app.Activity
import androidx.compose.ui.graphics.ImageBitmap
import imageloader.ActivityImageRepository
import imageloader.ActivityRepository
import imageloader.ImageLoaderFactory

/** Loads the images that the SDK's composable screens show, by their urls. */
interface ImageRepository {
    suspend fun loadBitmap(url: String): ImageBitmap

    companion object {
        /** The repository that loads images for [activity], with its lifecycle. */
        @JvmStatic
        fun create(activity: Activity): ImageRepository {
            return ActivityImageRepository(ImageLoaderFactory.instance.createRepository(activity) as ActivityRepository)
        }

        /** The repository of [activity], as [create] makes it. */
        @JvmStatic
        fun getInstance(activity: Activity): ImageRepository = create(activity)
    }
}
