/*
 * Replaces every URLSpan in a spannable with a NoUnderlineUrlSpan over the same range, then shows
 * the result in the view.
 */
package ui.view

import android.text.Spannable
import android.text.style.URLSpan
import com.netflix.mediaclient.ui.widget.NetflixTextView

object LinkifyUtils {
    fun stripUrlUnderlines(view: NetflixTextView, spannable: Spannable) {
        // getSpans returns an array copied before the loop, so removing and adding spans inside
        // the loop is safe for the iteration.
        spannable.getSpans(0, spannable.length, URLSpan::class.java).forEach { span ->
            val start = spannable.getSpanStart(span)
            val end = spannable.getSpanEnd(span)
            spannable.removeSpan(span)
            spannable.setSpan(NoUnderlineUrlSpan(span.url), start, end, 0)
        }
        view.text = spannable
    }
}
