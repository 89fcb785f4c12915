/*
 * Epoxy model that shows text in a NetflixTextView, taken from a string resource or a
 * CharSequence, with optional click handling and clickable links. It also carries a sticky-header
 * flag from StickyHeader. The holder finds the text view once per bound view, and bind sets the
 * text, listener, focus and movement method on it.
 */
package com.netflix.mediaclient.ui.epoxy_models.api

import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewParent
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.netflix.mediaclient.ui.widget.NetflixTextView
import com.netflix.nfgsdk.R

@EpoxyModelClass
open class TextModel : EpoxyModelWithHolder<TextModel.Holder>(), StickyHeader {
    @EpoxyAttribute
    var onClick: View.OnClickListener? = null

    @EpoxyAttribute
    var text: CharSequence? = null

    @EpoxyAttribute
    var linksClickable: Boolean = false

    /**
     * Only a value above zero is used, and it then takes precedence over text. The default of -1
     * selects text.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.IgnoreRequireHashCode)
    var stringId: Int = -1

    @field:EpoxyAttribute(EpoxyAttribute.Option.IgnoreRequireHashCode)
    override var isSticky = false

    override fun bind(holder: Holder) {
        holder.textView.text = if (stringId > 0) {
            holder.textView.resources.getString(stringId)
        } else {
            text
        }
        holder.textView.setOnClickListener(onClick)
        holder.textView.isFocusable = true
        // LinkMovementMethod makes link spans in the text respond to taps. Null removes it for
        // rows without links.
        holder.textView.movementMethod = if (linksClickable) {
            LinkMovementMethod.getInstance()
        } else null
    }

    override fun unbind(holder: Holder) {
        holder.textView.setOnClickListener(null)
        super.unbind(holder)
    }

    override fun getDefaultLayout() = R.layout.epoxy_text_model

    override fun createNewHolder(parent: ViewParent) = Holder()

    class Holder : KotlinEpoxyHolder() {
        lateinit var textView: NetflixTextView
            private set

        override fun onViewBound(itemView: View) {
            // If the layout has no child with the text id, the root view itself must be the
            // NetflixTextView, or the cast throws.
            textView = itemView.findViewById<NetflixTextView>(R.id.text) ?: itemView as NetflixTextView
        }
    }
}
