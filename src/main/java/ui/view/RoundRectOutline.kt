/*
 * Outlines the view's padded content area as a rounded rectangle whose corner radius is half its
 * height.
 */
package ui.view

import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewOutlineProvider

class RoundRectOutline : ViewOutlineProvider() {
    private val bounds = Rect()

    override fun getOutline(view: View, outline: Outline) {
        bounds.top = view.paddingTop
        bounds.left = view.paddingLeft
        bounds.right = view.measuredWidth - view.paddingRight
        bounds.bottom = view.measuredHeight - view.paddingBottom
        // (h + h) / 4 equals h / 2. For example, a height of 40 gives a radius of 20, which makes
        // fully rounded ends.
        outline.setRoundRect(bounds, (bounds.height() + bounds.height()) / 4f)
    }
}
