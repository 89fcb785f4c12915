/*
 * Binds one achievement card: bind copies the attributes onto the item view and the holder's
 * views, and unbind lets go of the image before Epoxy unbinds. The holder finds its views by id in
 * the achievement_card layout.
 */
package com.netflix.mediaclient.ui.achievements.epoxy_models

import android.graphics.drawable.Drawable
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.netflix.mediaclient.ui.achievements.SublistTitlesController
import com.netflix.mediaclient.ui.epoxy_models.api.KotlinEpoxyHolder
import com.netflix.mediaclient.ui.epoxy_models.api.bindRequiredView
import com.netflix.mediaclient.ui.widget.NetflixImageView
import com.netflix.mediaclient.ui.widget.NetflixTextView
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.internal.qoe.api.navigation.RenderCompletionListener

/** An achievement's card: its image, title, description and status, on the background of its sublist. */
@EpoxyModelClass
abstract class AchievementCardModel : EpoxyModelWithHolder<AchievementCardModel.Holder>() {
    @EpoxyAttribute
    var achievementImageUrl: String? = null

    @EpoxyAttribute
    var fallbackImage: Drawable? = null

    @EpoxyAttribute
    var title: String? = null

    @EpoxyAttribute
    var description: String? = null

    /** The status shown, and the status read out by accessibility services. */
    @EpoxyAttribute
    var statusText: Pair<String, String>? = null

    @EpoxyAttribute
    var background: Drawable? = null

    @EpoxyAttribute
    var sublistType: SublistTitlesController.SublistType? = null

    @EpoxyAttribute
    var opacity: Float = 1f

    @EpoxyAttribute
    var highlight: Boolean = false

    @EpoxyAttribute
    var posInSublist: Int = 0

    /**
     * Left out of the model's hash and equality, so a new listener instance alone does not make
     * Epoxy rebind the card.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var renderCompletionListener: RenderCompletionListener? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        // Background and opacity go on the whole item view, not just one child.
        holder.itemView.background = background
        holder.itemView.alpha = opacity
        // The highlight becomes the view's selected state, which state-list drawables and colors
        // in the layout react to.
        holder.itemView.isSelected = highlight
        // Every bind starts the image again with the current URL, since a recycled view may still
        // show another card's image.
        holder.image.showImage(achievementImageUrl, null, fallbackImage, renderCompletionListener)
        holder.title.text = title
        holder.description.text = description
        val status = statusText
        // With no status text the line is hidden, and setting text and description to null clears
        // anything left from a recycled card.
        holder.status.visibility = if (status == null) View.GONE else View.VISIBLE
        holder.status.text = status?.first
        // The second element is only spoken by accessibility services; the first is shown.
        holder.status.contentDescription = status?.second
    }

    override fun unbind(holder: Holder) {
        // Called before super.unbind, so the image view is told of recycling while the holder
        // still holds it.
        holder.image.onViewRecycled()
        super.unbind(holder)
    }

    override fun getDefaultLayout(): Int = R.layout.achievement_card

    /**
     * Each view is looked up by its id in the layout when it is first read.
     */
    class Holder : KotlinEpoxyHolder() {
        val image: NetflixImageView by bindRequiredView(R.id.image)
        val title: NetflixTextView by bindRequiredView(R.id.title)
        val description: NetflixTextView by bindRequiredView(R.id.description)
        val status: NetflixTextView by bindRequiredView(R.id.status)
    }
}
