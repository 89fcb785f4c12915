/*
 * Supplies a rounded-rectangle outline fitted to a view's padded content area, with corner radius
 * equal to insetPx. Either vertical edge can be pushed insetPx beyond the padding.
 */
package ui.view

import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewOutlineProvider

class InsetRoundRectOutline(
    val useTopInset: Boolean,
    val insetPx: Int,
    val useBottomInset: Boolean,
) : ViewOutlineProvider() {
    private val bounds = Rect()
    /**
     * Example: with paddingTop 8 and insetPx 4 and the top inset on, the top edge is 4. The single
     * bounds Rect is overwritten on each call.
     */
    override fun getOutline(view: View, outline: Outline) {
        val measuredHeightMinusBottomPadding = view.measuredHeight - view.paddingBottom
        bounds.top = if (useTopInset) {
            view.paddingTop - insetPx
        } else view.paddingTop
        bounds.left = view.paddingLeft
        bounds.right = view.measuredWidth - view.paddingRight
        bounds.bottom = if (useBottomInset) {
            measuredHeightMinusBottomPadding + insetPx
        } else measuredHeightMinusBottomPadding
        outline.setRoundRect(bounds, insetPx.toFloat())
    }
}
