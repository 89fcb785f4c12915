package com.netflix.mediaclient.ui.epoxy_models.api

import android.view.View
import com.airbnb.epoxy.EpoxyHolder

/**
 * Keeps the item view given to [bindView] in the lateinit itemView field
 * and then calls [onViewBound].
 */
abstract class KotlinEpoxyHolder : EpoxyHolder() {
    lateinit var itemView: View

    public final override fun bindView(itemView: View) {
        this.itemView = itemView
        onViewBound(itemView)
    }

    /** Called once the view is bound */
    open fun onViewBound(itemView: View) {}
}
