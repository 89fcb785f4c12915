/*
 * Reads the button's custom attributes, from a layout's AttributeSet or from a style resource,
 * into an immutable value. Any attribute left unset falls back to the constructor defaults:
 * transparent stroke, fill and ripple, white text and icon, zero sizes and false flags. Both entry
 * points obtain a TypedArray and hand it to read, which builds the value and then recycles the
 * array.
 */
package com.netflix.mediaclient.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import com.netflix.nfgsdk.R

/** How a [NetflixTextButton] looks: its colours, corners, stroke, icon and ripple. */
data class NetflixButtonAttributes(
    val strokeColor: ColorStateList = ColorStateList.valueOf(Color.TRANSPARENT),
    val buttonColor: ColorStateList = ColorStateList.valueOf(Color.TRANSPARENT),
    val textColor: ColorStateList = ColorStateList.valueOf(Color.WHITE),
    val iconColor: ColorStateList = ColorStateList.valueOf(Color.WHITE),
    val rippleColor: Int = Color.TRANSPARENT,
    val cornerRadius: Int = 0,
    val strokeWidth: Int = 0,
    val iconSize: Int = 0,
    val iconCentered: Boolean = false,
    val borderlessRipple: Boolean = false,
) {
    companion object {
        /** The attributes given to a button in its layout, over those of its theme's button style. */
        @JvmStatic
        fun fromAttributeSet(context: Context, attrs: AttributeSet?): NetflixButtonAttributes {
            // An attribute set in the layout wins over the style the theme names through
            // netflixTextViewStyle. The 0 for defStyleRes adds no further fallback style.
            val array = context.obtainStyledAttributes(attrs, R.styleable.NetflixTextButton, R.attr.netflixTextViewStyle, 0)
            return read(array)
        }

        /** The attributes of the button style [style]. */
        @JvmStatic
        fun fromStyle(context: Context, style: Int): NetflixButtonAttributes {
            // Reads only the values the given style resource defines, with no layout attributes
            // and no theme default style.
            val array = context.obtainStyledAttributes(style, R.styleable.NetflixTextButton)
            return read(array)
        }

        private fun read(array: TypedArray): NetflixButtonAttributes {
            // A default instance supplies the fallback for every attribute, so the defaults are
            // kept in one place, the constructor.
            val defaults = NetflixButtonAttributes()
            try {
                // The colour-state-list getter returns null when an attribute is unset, hence each
                // elvis fallback. The other getters take the default directly. Dimensions come
                // back as whole pixels: for example, 4dp at density 2.0 gives 8.
                return NetflixButtonAttributes(
                    strokeColor = array.getColorStateList(R.styleable.NetflixTextButton_netflixButtonStrokeColor) ?: defaults.strokeColor,
                    buttonColor = array.getColorStateList(R.styleable.NetflixTextButton_netflixButtonColor) ?: defaults.buttonColor,
                    textColor = array.getColorStateList(R.styleable.NetflixTextButton_android_textColor) ?: defaults.textColor,
                    iconColor = array.getColorStateList(R.styleable.NetflixTextButton_netflixButtonIconColor) ?: defaults.iconColor,
                    rippleColor = array.getColor(R.styleable.NetflixTextButton_netflixButtonRippleColor, defaults.rippleColor),
                    cornerRadius = array.getDimensionPixelSize(R.styleable.NetflixTextButton_netflixButtonCornerRadius, defaults.cornerRadius),
                    strokeWidth = array.getDimensionPixelSize(R.styleable.NetflixTextButton_netflixButtonStrokeWidth, defaults.strokeWidth),
                    iconSize = array.getDimensionPixelSize(R.styleable.NetflixTextButton_netflixButtonIconSize, defaults.iconSize),
                    iconCentered = array.getBoolean(R.styleable.NetflixTextButton_netflixButtonIconCentered, defaults.iconCentered),
                    borderlessRipple = array.getBoolean(R.styleable.NetflixTextButton_netflixButtonBorderlessRipple, defaults.borderlessRipple),
                )
            } finally {
                // Recycling in finally returns the array even when a getter throws. The array must
                // not be touched after this.
                array.recycle()
            }
        }
    }
}
