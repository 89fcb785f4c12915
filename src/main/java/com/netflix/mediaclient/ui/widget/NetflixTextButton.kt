/*
 * Draws a button whose background, text colour, icon tint and size, corner radius and outline
 * clipping all come from one attribute object. Assigning that object, at construction or through
 * applyFrom or updateAttributes, rebuilds the background, reapplies colours and auto-size limits,
 * and re-tints the icons by passing them through the overridden compound-drawable setters. During
 * layout it can move the start and end icons so that icon and text are centred together, and
 * changing the text asks for a new layout so the icons are recentred. doesLabelFit and
 * setLabelVisibility let callers hide the label when it is too wide.
 */
package com.netflix.mediaclient.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Outline
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.netflix.mediaclient.util.DrawableTinter
import com.netflix.nfgsdk.R
import logging.LogTagProvider

open class NetflixTextButton
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.netflixTextViewStyle
) :
    AppCompatButton(context, attrs, defStyleAttr) {
    // The initializer stores the default object directly without running the setter; the init
    // block's assignment is what first applies the parsed attributes to the view.
    internal var attributes = NetflixButtonAttributes()
        set(value) {
            field = value

            background = NetflixButtonDrawable(value)
            setTextColor(value.textColor)

            // Runs only when uniform auto-sizing is on; the sizes are then limited to the preset
            // pair [min, current size], e.g. a textSize of 16.4px gives a maximum of 16px.
            if (TextViewCompat.getAutoSizeTextType(this) == TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM) {
                // Constrain automatic sizing to the current text size.
                val max = Math.round(textSize)
                val min = TextViewCompat.getAutoSizeMinTextSize(this)
                TextViewCompat.setAutoSizeTextTypeUniformWithPresetSizes(this, intArrayOf(min, max), TypedValue.COMPLEX_UNIT_PX)
            }

            // Sets the icons again so they go through the tinting override with the new icon
            // colour and size.
            mirrorCompoundDrawables()

            outlineProvider = object : ViewOutlineProvider() {
                val rect = Rect()
                override fun getOutline(view: View, outline: Outline?) {
                    // Left and top stay 0, so the rounded rect covers the whole measured view;
                    // clipping is switched on each time an outline is requested.
                    rect.right = measuredWidth
                    rect.bottom = measuredHeight
                    outline?.setRoundRect(rect, cornerRadius.toFloat())
                    clipToOutline = true
                }
            }
        }

    // Read from the current attributes on every call, so the outline follows the latest corner
    // radius.
    val cornerRadius: Int
        get() = attributes.cornerRadius

    // Captured after the superclass constructor has applied the XML text; setLabelVisibility
    // restores this value.
    private val originalText: CharSequence = text
    private val textBounds = Rect()
    private val iconBounds = Rect()

    init {
        val parsed = NetflixButtonAttributes.fromAttributeSet(context, attrs)
        attributes = parsed
    }

    fun attributes(): NetflixButtonAttributes = attributes

    // Resolves the style's attributes against a theme wrapped with that style, then applies them
    // through the setter.
    fun applyFrom(style: Int) {
        attributes = NetflixButtonAttributes.fromStyle(ContextThemeWrapper(context, style), style)
    }

    // Each argument defaults to the current value, so callers change only the named fields. Note
    // that iconCentered is passed after iconSize in the constructor call, not in parameter order.
    fun updateAttributes(
        strokeColor: ColorStateList = attributes.strokeColor,
        buttonColor: ColorStateList = attributes.buttonColor,
        textColor: ColorStateList = attributes.textColor,
        iconColor: ColorStateList = attributes.iconColor,
        iconCentered: Boolean = attributes.iconCentered,
        rippleColor: Int = attributes.rippleColor,
        cornerRadius: Int = attributes.cornerRadius,
        strokeWidth: Int = attributes.strokeWidth,
        iconSize: Int = attributes.iconSize,
        borderlessRipple: Boolean = attributes.borderlessRipple
    ) {
        attributes =
            NetflixButtonAttributes(
                strokeColor,
                buttonColor,
                textColor,
                iconColor,
                rippleColor,
                cornerRadius,
                strokeWidth,
                iconSize,
                iconCentered,
                borderlessRipple = borderlessRipple
            )
    }

    override fun onFinishInflate() {
        // Runs before the superclass call so icons given as left/right in XML become start/end
        // drawables.
        mirrorCompoundDrawables()
        super.onFinishInflate()
    }

    // Prefers existing start/end drawables; otherwise maps the absolute ones by direction, so in
    // RTL the absolute right drawable becomes the start. Top and bottom are kept as they are.
    fun mirrorCompoundDrawables() {
        val left = when {
            compoundDrawablesRelative[0] != null -> compoundDrawablesRelative[0]
            layoutDirection == LAYOUT_DIRECTION_RTL -> compoundDrawables[2]
            else -> compoundDrawables[0]
        }
        val right = when {
            compoundDrawablesRelative[2] != null -> compoundDrawablesRelative[2]
            layoutDirection == LAYOUT_DIRECTION_RTL -> compoundDrawables[0]
            else -> compoundDrawables[2]
        }
        setCompoundDrawablesRelative(left, compoundDrawablesRelative[1], right, compoundDrawablesRelative[3])
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Only with iconCentered; otherwise the superclass placement is left unchanged.
        if (attributes.iconCentered) {
            val text = text

            if (TextUtils.isEmpty(text)) {
                textBounds.setEmpty()
            } else {
                paint.getTextBounds(text.toString(), 0, text.length, textBounds)
            }

            // Icons are moved only when text plus icon are narrower than this width; otherwise
            // they keep their default bounds.
            val contentWidth = width - paddingLeft - paddingRight
            // Check whether or not the button contains an icon and the text + icon can fit
            // within one line
            val icon = compoundDrawables[0]

            if (icon != null) {
                icon.copyBounds(iconBounds)

                // Example: contentWidth 200, zero right offset, icon 24 and text 100 give (200 -
                // 124) / 2 = 38; with a compound padding of 8 the icon starts at x = 30. offsetTo
                // also resets the top to 0.
                if (contentWidth > textBounds.width() + iconBounds.width()) {
                    // Offset center point to account for difference between left and right side padding (as opposed to measuring as a center on paddingLeft + (width - (paddingLeft + paddingRight)
                    val absoluteCenter =
                        (contentWidth + rightPaddingOffset - (iconBounds.width() + textBounds.width())) / 2

                    // Draw the icon the compound drawable padding to the left of the absolute center point
                    iconBounds.offsetTo(absoluteCenter - compoundDrawablePadding, 0)

                    compoundDrawables[0].bounds = iconBounds
                }
            }

            val endIcon = compoundDrawables[2]
            if (endIcon != null) {
                endIcon.copyBounds(iconBounds)

                if (contentWidth > textBounds.width() + iconBounds.width()) {
                    // Offset center point to account for difference between left and right side padding (as opposed to measuring as a center on paddingLeft + (width - (paddingLeft + paddingRight)
                    val absoluteCenter =
                        (leftPaddingOffset - contentWidth + textBounds.width() + iconBounds.width()) / 2

                    // Draw the icon the compound drawable padding to the right of the absolute center point
                    iconBounds.offsetTo(absoluteCenter + compoundDrawablePadding, 0)

                    compoundDrawables[2].bounds = iconBounds
                }
            }
        }
    }

    // Every non-null drawable is tinted and resized from the current attributes before it reaches
    // the superclass.
    override fun setCompoundDrawables(
        left: Drawable?,
        top: Drawable?,
        right: Drawable?,
        bottom: Drawable?
    ) {
        // May still be unset while the superclass constructor runs
        val attr: NetflixButtonAttributes? = attributes
        super.setCompoundDrawables(
            if (attr != null) DrawableTinter.tintDrawable(
                left,
                attr.iconColor,
                attr.iconSize
            ) else left,
            if (attr != null) DrawableTinter.tintDrawable(
                top,
                attr.iconColor,
                attr.iconSize
            ) else top,
            if (attr != null) DrawableTinter.tintDrawable(
                right,
                attr.iconColor,
                attr.iconSize
            ) else right,
            if (attr != null) DrawableTinter.tintDrawable(
                bottom,
                attr.iconColor,
                attr.iconSize
            ) else bottom
        )
    }

    override fun setCompoundDrawablesRelative(
        start: Drawable?,
        top: Drawable?,
        end: Drawable?,
        bottom: Drawable?
    ) {
        // May still be unset while the superclass constructor runs
        val attr: NetflixButtonAttributes? = attributes
        super.setCompoundDrawablesRelative(
            if (attr != null) DrawableTinter.tintDrawable(
                start,
                attr.iconColor,
                attr.iconSize
            ) else start,
            if (attr != null) DrawableTinter.tintDrawable(
                top,
                attr.iconColor,
                attr.iconSize
            ) else top,
            if (attr != null) DrawableTinter.tintDrawable(
                end,
                attr.iconColor,
                attr.iconSize
            ) else end,
            if (attr != null) DrawableTinter.tintDrawable(
                bottom,
                attr.iconColor,
                attr.iconSize
            ) else bottom
        )
    }

    // A resource id of 0 means no drawable at that position; the resolved drawables go to the
    // Drawable overload.
    override fun setCompoundDrawablesRelativeWithIntrinsicBounds(
        start: Int,
        top: Int,
        end: Int,
        bottom: Int
    ) {
        setCompoundDrawablesRelativeWithIntrinsicBounds(
            if (start != 0) ContextCompat.getDrawable(context, start) else null,
            if (top != 0) ContextCompat.getDrawable(context, top) else null,
            if (end != 0) ContextCompat.getDrawable(context, end) else null,
            if (bottom != 0) ContextCompat.getDrawable(context, bottom) else null
        )
    }

    override fun setCompoundDrawablesWithIntrinsicBounds(
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        setCompoundDrawablesWithIntrinsicBounds(
            if (left != 0) ContextCompat.getDrawable(context, left) else null,
            if (top != 0) ContextCompat.getDrawable(context, top) else null,
            if (right != 0) ContextCompat.getDrawable(context, right) else null,
            if (bottom != 0) ContextCompat.getDrawable(context, bottom) else null
        )
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        val currentText = getText()
        super.setText(text, type)

        // A new layout is needed because onLayout centres the icons from the text width; it is
        // skipped while a layout pass is running.
        if (currentText != text) {
            if (!isInLayout) {
                requestLayout()
            }
        }
    }

    // Measures the current text in pixels with the view's paint; empty text has width 0 and fits
    // any width of 0 or more.
    fun doesLabelFit(width: Int): Boolean {
        val text = text

        if (TextUtils.isEmpty(text)) {
            textBounds.setEmpty()
        } else {
            paint.getTextBounds(text.toString(), 0, text.length, textBounds)
        }

        return textBounds.width() <= width
    }

    // Hiding sets the text to empty, which triggers a relayout through setText; showing restores
    // the text held from construction.
    fun setLabelVisibility(fit: Boolean) {
        text = when {
            fit -> originalText
            else -> ""
        }
    }

    companion object : LogTagProvider(BatchedImageRequest.decode(""))
}
