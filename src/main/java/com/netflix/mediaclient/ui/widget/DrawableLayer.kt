/*
 * Hosts one drawable as a layer of a host view and forwards tint, drawable state, hotspot and
 * layout direction to it. The drawable is placed by gravity inside the view. Setters store the
 * change and request layout. Bounds are recomputed lazily in draw, and only while boundsDirty is
 * set; a new drawable or a call to onMeasured sets it. The host has to pass its own
 * drawableStateChanged, verifyDrawable and jumpDrawablesToCurrentState calls on to this layer so
 * the drawable keeps working with the view.
 */
package com.netflix.mediaclient.ui.widget

import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import logging.LogTagProvider

class DrawableLayer(
    private val view: View,
    private val insidePadding: Boolean = true
) :
    NetflixImageView.Layer {
    private val contentRect: Rect = Rect()
    private val drawableBounds: Rect = Rect()

    private var _drawable: Drawable? = null

    var drawable: Drawable?
        get() = _drawable
        set(value) {
            if (_drawable != value) {
                // The old drawable is detached so it no longer invalidates or schedules work on
                // the view.
                _drawable?.apply {
                    callback = null
                    view.unscheduleDrawable(this)
                }
                _drawable = value
                // Stored tint settings go onto the new drawable, so a tint set before any drawable
                // still takes effect.
                _drawable?.setTintList(tintList)
                _drawable?.setTintMode(tintMode)
                _drawable?.callback = view
                if (NetflixImageView.SUPPORT_DRAWABLE_LAYOUT_DIRECTION) {
                    _drawable?.setLayoutDirection(view.layoutDirection)
                }
                drawableStateChanged()
                boundsDirty = true
                view.requestLayout()
            }
        }

    private var _tintList: ColorStateList? = null

    var tintList: ColorStateList?
        get() = _tintList
        set(value) {
            if (_tintList != value) {
                _tintList = value
                _drawable?.setTintList(value)
            }
        }

    private var _tintMode = PorterDuff.Mode.SRC_IN

    var tintMode: PorterDuff.Mode
        get() = _tintMode
        set(value) {
            if (_tintMode != value) {
                _tintMode = value
                _drawable?.setTintMode(value)
            }
        }

    private var _gravity = Gravity.FILL

    var gravity: Int
        get() = _gravity
        set(value) {
            if (_gravity != value) {
                var newValue = value
                // Missing horizontal or vertical gravity falls back to START and TOP; for example
                // BOTTOM is stored as BOTTOM or START.
                if (newValue and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK == 0) {
                    newValue = newValue or Gravity.START
                }

                if (newValue and Gravity.VERTICAL_GRAVITY_MASK == 0) {
                    newValue = newValue or Gravity.TOP
                }

                _gravity = newValue
                if (_drawable != null) {
                    view.requestLayout()
                }
            }
        }

    private var boundsDirty = true

    init {
        view.layoutDirection
    }

    override fun draw(canvas: Canvas) {
        _drawable?.apply {
            if (boundsDirty) {
                boundsDirty = false
                // When insidePadding is true the drawable is placed in the whole view, padding
                // included; otherwise it is placed in the area inside the padding.
                if (insidePadding) {
                    contentRect.set(0, 0, view.width, view.height)
                } else {
                    contentRect.set(
                        view.paddingLeft,
                        view.paddingTop,
                        view.width - view.paddingRight,
                        view.height - view.paddingBottom
                    )
                }
                // Example: a 48x48 drawable with CENTER gravity in a 200x100 view gets bounds
                // 76,26 to 124,74.
                Gravity.apply(
                    _gravity,
                    intrinsicWidth,
                    intrinsicHeight,
                    contentRect,
                    drawableBounds,
                    view.layoutDirection
                )
                bounds = drawableBounds
            }
            draw(canvas)
        }
    }

    override val layoutDirection: Int
        get() = if (NetflixImageView.SUPPORT_DRAWABLE_LAYOUT_DIRECTION) {
            // Prefers the drawable's own direction and falls back to the view's when there is no
            // drawable.
            _drawable?.layoutDirection ?: view.layoutDirection
        } else {
            view.layoutDirection
        }

    override fun drawableHotspotChanged(x: Float, y: Float) {
        _drawable?.setHotspot(x, y)
    }

    override fun drawableStateChanged() {
        _drawable?.apply {
            if (isStateful) {
                setState(view.drawableState)
            }
        }
    }

    override fun onMeasured(measuredWidth: Int, measuredHeight: Int) {
        // A new measured size invalidates the placement, so the next draw redoes the gravity
        // layout.
        boundsDirty = true
    }

    override fun verifyDrawable(who: Drawable): Boolean {
        // Compares by reference, so it returns true only for this layer's current drawable.
        return who === _drawable
    }

    override fun jumpDrawablesToCurrentState() {
        _drawable?.jumpToCurrentState()
    }

    override fun setLayoutDirection(value: Int) {
        if (NetflixImageView.SUPPORT_DRAWABLE_LAYOUT_DIRECTION) {
            _drawable?.setLayoutDirection(value)
        }
    }

    companion object : LogTagProvider(BatchedImageRequest.decode(""))
}
