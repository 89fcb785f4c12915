// Stand-in for the maker's widget library (com.netflix.android.widgetry), which no registry serves:
// shows composable content over an activity's content, in a view of its own, until it is removed.
package com.netflix.android.widgetry.utils.compose

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView

class ComposeViewOverlayManager(private val activity: Activity) {
    private var overlay: ComposeView? = null

    /** Shows [content] over the activity's content, in place of what was shown before. */
    fun show(content: @Composable () -> Unit) {
        dismiss()
        val root = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val view = ComposeView(activity)
        view.setContent(content)
        root.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        overlay = view
    }

    /** Removes what is shown. */
    fun dismiss() {
        val view = overlay ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        overlay = null
    }
}
