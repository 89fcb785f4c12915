/*
 * Factory, reachable only through instance, that wraps a given Activity in an ActivityRepository.
 */
package imageloader

import android.app.Activity

class ImageLoaderFactory private constructor() {
    fun createRepository(activity: Activity): ImageLoader = ActivityRepository(activity)

    companion object {
        internal val instance = ImageLoaderFactory()
    }
}
