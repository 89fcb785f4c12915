/*
 * Builds a button background as a ripple drawable from one attribute object. The ripple gets a
 * single color, a rounded filled rectangle as content, and a rounded mask with the same corner
 * radius to bound it. The companion's helpers run before the superclass constructor, so they can
 * only read the attributes. When borderlessRipple is set, the content and mask are both null.
 */
package com.netflix.mediaclient.ui.widget

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import logging.LogTagProvider

class NetflixButtonDrawable(attributes: NetflixButtonAttributes) : RippleDrawable(rippleColorList(attributes), buildBackground(attributes), buildMask(attributes)) {
    companion object : LogTagProvider(BatchedImageRequest.decode("")) {
        /**
         * Every state maps to the same color, so pressed and focused ripples look alike.
         */
        private fun rippleColorList(attributes: NetflixButtonAttributes): ColorStateList {
            return ColorStateList.valueOf(attributes.rippleColor)
        }

        // Borderless ripples draw without a background shape.
        private fun buildBackground(attributes: NetflixButtonAttributes): Drawable? {
            if (attributes.borderlessRipple) {
                return null
            }
            val drawable = GradientDrawable()
            // A zero or negative width skips setStroke, which leaves the shape without a border.
            if (attributes.strokeWidth > 0) {
                drawable.setStroke(attributes.strokeWidth, attributes.strokeColor)
            }
            drawable.setColor(attributes.buttonColor)
            drawable.cornerRadius = attributes.cornerRadius.toFloat()
            return drawable
        }

        // Borderless ripples are not clipped by a mask.
        private fun buildMask(attributes: NetflixButtonAttributes): Drawable? {
            if (attributes.borderlessRipple) {
                return null
            }
            val drawable = ShapeDrawable()
            val radius = attributes.cornerRadius.toFloat()
            // RoundRectShape takes eight radii, an x and y pair for each corner. A corner radius
            // of 8 becomes eight 8f values, matching the content's corners.
            val radii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
            // Null inset and inner radii make a solid rounded rectangle with no inner hole.
            drawable.shape = RoundRectShape(radii, null, null)
            return drawable
        }
    }
}
