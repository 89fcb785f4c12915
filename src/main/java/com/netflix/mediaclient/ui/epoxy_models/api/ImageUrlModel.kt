/*
 * Epoxy model that shows an image from a URL in a NetflixImageView, with an optional click
 * listener, accessibility description and background colour. bind applies every attribute to the
 * holder's view. unbind clears the listener and background and tells the view it is recycled, so a
 * reused view keeps nothing from the previous model.
 */
package com.netflix.mediaclient.ui.epoxy_models.api

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewParent
import androidx.annotation.ColorInt
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.netflix.mediaclient.ui.widget.NetflixImageView
import com.netflix.nfgsdk.R

@EpoxyModelClass
open class ImageUrlModel : EpoxyModelWithHolder<ImageUrlModel.Holder>() {
    @EpoxyAttribute
    var onClick: View.OnClickListener? = null

    @EpoxyAttribute
    var url: String? = null

    @EpoxyAttribute
    var contentDescription: CharSequence? = null

    @EpoxyAttribute
    @ColorInt
    var backgroundColor: Int? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        val url = url
        // A null, empty or whitespace-only URL clears the image instead of loading one.
        if (url.isNullOrBlank()) {
            holder.imageView.clearImage()
        } else {
            holder.imageView.showImage(url)
            // A null colour removes any background, so a reused view does not keep an earlier
            // colour.
            holder.imageView.background = backgroundColor?.let { ColorDrawable(it) }
        }
        // Whether a description is present decides if accessibility services announce the image at
        // all.
        if (contentDescription != null) {
            holder.imageView.contentDescription = contentDescription
            holder.imageView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        } else {
            holder.imageView.contentDescription = null
            holder.imageView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
        holder.imageView.setOnClickListener(onClick)
    }

    override fun unbind(holder: Holder) {
        holder.imageView.setOnClickListener(null)
        holder.imageView.background = null
        holder.imageView.onViewRecycled()

        super.unbind(holder)
    }

    override fun getDefaultLayout() = R.layout.epoxy_image_url_model

    override fun createNewHolder(parent: ViewParent) = Holder()

    class Holder : KotlinEpoxyHolder() {
        val imageView by bindRequiredView<NetflixImageView>(R.id.image, true)
    }

    companion object {
        @JvmStatic
        fun decodeString(s: String): String = s
    }
}
