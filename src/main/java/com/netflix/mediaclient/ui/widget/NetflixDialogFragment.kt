/*
 * Adds two member extensions that resize a dialog fragment's window, to full width or to a share
 * of the screen width. The height always wraps its content. Both do nothing unless the dialog and
 * its window exist.
 */
package com.netflix.mediaclient.ui.widget

import android.app.Dialog
import android.content.res.Resources
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.Window
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.DialogFragment

open class NetflixDialogFragment : AppCompatDialogFragment() {
    fun DialogFragment.setFullScreen() {
        val dialog: Dialog? = this.dialog
        if (dialog != null) {
            val window: Window? = dialog.window
            if (window != null) {
                // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the window fills the width and
                // fits its content in height.
                window.setLayout(-1, -2)
                return
            }
        }
    }

    // Sizes the dialog to the given percentage of the screen width.
    fun DialogFragment.setWidthPercent(percentage: Int) {
        // The width comes from the system display metrics, which cover the whole screen, not the
        // activity's window.
        val displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics
        val rect: Rect = Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
        // For example, 1080 px at 90 gives 1080 * 0.9 = 972 px, and the conversion to Int
        // truncates any fraction.
        val newWidth: Int = (rect.width() * (percentage.toFloat() / 100)).toInt()
        val dialog: Dialog? = this.dialog
        if (dialog != null) {
            val window: Window? = dialog.window
            if (window != null) {
                window.setLayout(newWidth, -2)
                return
            }
        }
    }
}
