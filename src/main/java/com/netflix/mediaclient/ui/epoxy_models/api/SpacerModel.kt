/*
 * Epoxy model for a plain spacer view. bind applies the visibility, the optional width and height
 * in pixels, a click listener and a measuring flag to the holder's item view. The holder gives
 * every view it binds the spacer id.
 */
package com.netflix.mediaclient.ui.epoxy_models.api

import android.view.View
import android.view.ViewParent
import androidx.annotation.Dimension
import androidx.annotation.Nullable
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.netflix.nfgsdk.R

@EpoxyModelClass
open class SpacerModel : EpoxyModelWithHolder<KotlinEpoxyHolder>() {

    @EpoxyAttribute
    @Dimension
    var width: Int? = null

    @EpoxyAttribute
    @Dimension
    var height: Int? = null

    @EpoxyAttribute
    var visibility = View.VISIBLE

    @EpoxyAttribute
    @Nullable
    var clickListener: View.OnClickListener? = null

    @EpoxyAttribute
    var optInMeasuring: Boolean = false

    override fun bind(holder: KotlinEpoxyHolder) {
        holder.itemView.setTag(R.id.opt_in_row_config_measuring, optInMeasuring)
        holder.itemView.visibility = visibility
        // A null dimension leaves the layout's own value in place, and requestLayout then applies
        // the new sizes.
        width?.also { holder.itemView.layoutParams.width = it }
        height?.also { holder.itemView.layoutParams.height = it }
        holder.itemView.requestLayout()
        holder.itemView.setOnClickListener(clickListener)
    }

    override fun createNewHolder(parent: ViewParent) =
        object : KotlinEpoxyHolder() {
            override fun onViewBound(itemView: View) {
                itemView.id = R.id.spacer
            }
        }

    override fun getDefaultLayout() = R.layout.epoxy_basic_view
}
