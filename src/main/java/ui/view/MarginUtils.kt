/*
 * Reads start and end margins, falling back to 0 when the params carry no margins.
 */
package ui.view

import android.view.ViewGroup

object MarginUtils {
    fun getMarginEndOf(view: ViewGroup.LayoutParams): Int =
        (view as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0

    fun getMarginStartOf(view: ViewGroup.LayoutParams): Int =
        (view as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0
}
