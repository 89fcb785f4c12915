/*
 * An ImageRepository whose loadBitmap always fails, throwing NotImplementedError with
 * notImplementedMessage.
 */
package imageloader

import androidx.compose.ui.graphics.ImageBitmap

import com.netflix.imageloader.ImageRepository

class UnsupportedImageRepository : ImageRepository {
    /**
     * NotImplementedError is an Error, not an Exception, so callers that catch only Exception will
     * not intercept it.
     */
    override suspend fun loadBitmap(url: String): ImageBitmap = throw NotImplementedError(notImplementedMessage)

    companion object {
        internal lateinit var notImplementedMessage: String

        init {
            initStrings(false)
        }

        fun initStrings(z: Boolean) {
            if (z) {
                initStrings(false)
            }
            notImplementedMessage = ActivityImageRepository.decrypt("")
        }
    }
}
