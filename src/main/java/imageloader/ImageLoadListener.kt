/*
 * Turns the callbacks of a Glide bitmap request into the resumption of a suspended coroutine, with
 * the bitmap wrapped for Compose or with the load's error.
 */
package imageloader

import android.graphics.Bitmap
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Resumes [continuation] with the bitmap that Glide loaded, or with the failure of the load. */
class ImageLoadListener(private val continuation: Continuation<ImageBitmap>) : RequestListener<Bitmap> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
        // With no exception from Glide, a new GlideException carrying the model's text is used, so
        // the caller still gets a failure.
        continuation.resumeWithException(e ?: GlideException(model.toString()))
        // Returning false lets Glide go on to notify the target too.
        return false
    }

    override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        continuation.resume(resource.asImageBitmap())
        return false
    }
}
