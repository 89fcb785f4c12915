package com.netflix.mediaclient.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.netflix.nfgsdk.internal.qoe.api.navigation.RenderCompletionListener
import com.netflix.nfgsdk.internal.qoe.api.navigation.RenderCompletionReason

/** The image view of the SDK's screens: it shows images from their urls and tells when they are drawn. */
open class NetflixImageView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    /** Something drawn on the view along with its image, which follows the view's state and size. */
    interface Layer {
        val layoutDirection: Int

        fun draw(canvas: Canvas)

        fun drawableHotspotChanged(x: Float, y: Float)

        fun drawableStateChanged()

        fun onMeasured(measuredWidth: Int, measuredHeight: Int)

        fun verifyDrawable(who: Drawable): Boolean

        fun jumpDrawablesToCurrentState()

        fun setLayoutDirection(value: Int)
    }

    /**
     * Loads the image at [url] into the view, showing [placeholder] meanwhile and [fallback] when there is
     * no url or the load fails; [renderCompletionListener] hears whether the image was drawn.
     */
    fun showImage(
        url: String?,
        placeholder: Drawable? = null,
        fallback: Drawable? = null,
        renderCompletionListener: RenderCompletionListener? = null,
    ) {
        if (url.isNullOrBlank()) {
            clearImage()
            setImageDrawable(fallback)
            renderCompletionListener?.onRenderEnded(RenderCompletionReason.ERROR)
            return
        }
        Glide.with(this)
            .load(url)
            .placeholder(placeholder)
            .error(fallback)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean,
                ): Boolean {
                    renderCompletionListener?.onRenderEnded(RenderCompletionReason.ERROR)
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    renderCompletionListener?.onRenderEnded(RenderCompletionReason.RENDERED)
                    return false
                }
            })
            .into(this)
    }

    /** Stops any load into the view and removes its image. */
    fun clearImage() {
        Glide.with(this).clear(this)
        setImageDrawable(null)
    }

    /** The view's list item is being recycled: its image goes. */
    fun onViewRecycled() {
        clearImage()
    }

    companion object {
        /** Whether drawables follow the layout direction of their view (API 23 and later). */
        @JvmField
        val SUPPORT_DRAWABLE_LAYOUT_DIRECTION: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    }
}
