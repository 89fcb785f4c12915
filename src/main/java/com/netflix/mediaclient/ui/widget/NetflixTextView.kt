/*
 * Adjusts text display for localisation and readability. Text is prefixed with a right-to-left
 * mark when the default locale is RTL, sizes given in SP are raised by a fixed amount from
 * resources, and multi-line text gets extra line spacing before it is measured, unless the spacing
 * is already large.
 */
package com.netflix.mediaclient.ui.widget

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.locale.LocaleUtil
import com.netflix.nfgsdk.R
import logging.LogTagProvider
import java.util.Locale

open class NetflixTextView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.netflixTextViewStyle) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    // Integer resource added to every size set in SP units.
    private val extraTextSp = resources.getInteger(R.integer.netflix_text_view_extra_text_sp)

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        if (text != null && LocaleUtil.isRightToLeft(Locale.getDefault()) && LocaleUtil.isRightToLeft(Locale.getDefault())) {
            val rtlMarkerSpan = SpannableStringBuilder()
            // U+200F is the Unicode right-to-left mark; putting it first makes the text start in
            // RTL direction. Null text passes through unchanged.
            rtlMarkerSpan.append('\u200F')
            super.setText(rtlMarkerSpan.append(text), type)
        } else super.setText(text, type)
    }

    override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, when (unit) {
            // Example: 14sp with an extra of 2 becomes 16sp; pixel or other units are unchanged.
            TypedValue.COMPLEX_UNIT_SP -> size + extraTextSp
            else -> size
        })
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        // lineCount comes from the layout of the last pass, so this applies once the text has
        // wrapped onto more lines.
        if (lineCount > 1) {
            val additionalLineSpacing = resources.getDimensionPixelOffset(R.dimen.netflix_text_view_extra_line_height)

            // Since our line height feature uses a lot of spacing, don't apply it if it's
            // already present.
            if (additionalLineSpacing != 0 && lineSpacingMultiplier < MIN_LINE_HEIGHT && lineSpacingExtra < additionalLineSpacing * 2) {
                // Example: a 4px resource with multiplier 1.0 and extra 0 becomes extra 4px and
                // multiplier 1.1; this is set before super.onMeasure so the new spacing is used in
                // this measurement.
                setLineSpacing(additionalLineSpacing.toFloat(), MIN_LINE_HEIGHT)
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    companion object : LogTagProvider(BatchedImageRequest.decode("")) {
        /**
         * Serves as both the threshold for the existing multiplier and the multiplier that is
         * applied.
         */
        const val MIN_LINE_HEIGHT = 1.1f

        val DEBUG_COLOR_TEXT_IF_MODIFIED = false
    }
}
