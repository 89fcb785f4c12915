package com.netflix.mediaclient.ui.common

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import app.activity.BaseActivityCallbacks
import com.netflix.nfgsdk.R

/**
 * A base class to make showing popup windows easier. Anchors the PopupWindow to a specific location on screen
 * (this is separate from anchoring the popup to a view which already happens on Android.)
 */
abstract class NetflixPopupWindow(context: Context) : PopupWindow() {
    init {
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = false
    }

    /**
     * Allows customization to have horizontal and vertical padding from the window. This is applied as left/top or
     * right/bottom margins to the window and NOT to the content.
     */
    open var marginX: Int = context.resources.getDimensionPixelSize(R.dimen.menu_margin)
    open var marginY: Int = context.resources.getDimensionPixelSize(R.dimen.menu_margin)

    private val application: Application = context.applicationContext as Application

    private var anchorActivityHash: Int = -1

    private var location: Location = Location.NONE

    private var registered: Boolean = false

    companion object {
        const val EXTRA_ACTIVITY_HASH_CODE = ""
    }

    private val lifecycleCallbacks: BaseActivityCallbacks = object : BaseActivityCallbacks() {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // re-anchor to a recreated instance of the activity the window was shown on
            if (savedInstanceState != null && savedInstanceState.getInt(EXTRA_ACTIVITY_HASH_CODE) == anchorActivityHash) {
                anchorActivityHash = activity.hashCode()
                val container = activity.findViewById<View>(android.R.id.content)!!
                if (container.isAttachedToWindow) { // we can add right away
                    showAtLocation(container, location.gravity, location.x, location.y)
                } else { // wait for attachment
                    container.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                        override fun onViewAttachedToWindow(v: View) {
                            showAtLocation(container, location.gravity, location.x, location.y)
                            container.removeOnAttachStateChangeListener(this)
                        }

                        override fun onViewDetachedFromWindow(v: View) {
                            // no-op
                        }
                    })
                }
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            if (activity.hashCode() == anchorActivityHash) {
                dismiss()
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            if (activity.hashCode() == anchorActivityHash) {
                outState.putInt(EXTRA_ACTIVITY_HASH_CODE, anchorActivityHash)
            }
        }
    }

    /**
     * Show the window with the provided params. Replaces the current Activity in the window with the new one.
     * @param activity - the new activity to show
     */
    fun show(activity: Activity) {
        if (!registered) { // register the callbacks once, on first show
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
            registered = true
            anchorActivityHash = activity.hashCode()
        }

        // refetch the gravity in case the marginX or marginY has changed
        location = Location.create(marginX, marginY)

        updateContentView(activity)
        anchorActivityHash = activity.hashCode()

        val container = activity.findViewById<View>(android.R.id.content)!!
        if (container.isAttachedToWindow) { // we can add right away
            showAtLocation(container, location.gravity, location.x, location.y)
        } else { // wait for attachment
            container.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    showAtLocation(container, location.gravity, location.x, location.y)
                    container.removeOnAttachStateChangeListener(this)
                }

                override fun onViewDetachedFromWindow(v: View) {
                    // no-op
                }
            })
        }
    }

    /**
     * Dismiss the window.
     */
    fun hide() {
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
        registered = false
        dismiss()
    }

    /**
     * Use this method to set the contentView of the PopupWindow
     */
    abstract fun updateContentView(context: Context)

    /**
     * Holder for the x,y coordinates and gravity of where the PopupWindow should be anchored.
     */
    data class Location(
        var gravity: Int,
        var x: Int,
        var y: Int
    ) {

        companion object {
            val NONE = Location(-1, -1, -1)

            fun create(marginX: Int, marginY: Int) = Location(Gravity.TOP or Gravity.RIGHT, marginX, marginY)
        }
    }
}
