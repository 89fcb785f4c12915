/*
 * Gives each list item the same margin on all four sides and, under the items, paints a rounded
 * rectangle with a white shadow layer behind each visible child as its glow. The one margin value
 * serves as spacing, corner radius and shadow blur, so the glow fits in the gap between cards.
 */
package com.netflix.mediaclient.ui.achievements

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.netflix.nfgsdk.R

/** Spaces the achievement cards by their margin and draws a soft glow behind each of them. */
class GlowShadowItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val margin: Int = context.resources.getDimensionPixelSize(R.dimen.achievement_card_margin)
    private val bounds = RectF()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // The fill is transparent, so only the shadow layer shows around the card.
        color = Color.TRANSPARENT
        // The shadow's blur equals the margin, and its alpha of 96 of 255 makes the white about
        // 38% opaque.
        setShadowLayer(margin.toFloat(), 0f, 0f, Color.argb(96, 255, 255, 255))
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(margin, margin, margin, margin)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // ItemDecoration.onDraw paints before the children, so the glow sits behind each card.
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            bounds.set(child.left.toFloat(), child.top.toFloat(), child.right.toFloat(), child.bottom.toFloat())
            // Adding the translation keeps the glow under a card while it is moved by an
            // animation.
            bounds.offset(child.translationX, child.translationY)
            canvas.drawRoundRect(bounds, margin.toFloat(), margin.toFloat(), paint)
        }
    }

    companion object {
        @JvmStatic
        fun decodeString(s: String): String = s
    }
}
