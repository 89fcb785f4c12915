/*
 * Derives one side of a view's measure spec from the other side and a width-to-height ratio, and
 * writes the result back into the mutable Spec pair so an onMeasure caller can use both specs.
 */
package com.netflix.mediaclient.ui.widget

import android.view.View
import android.view.ViewGroup

object AspectRatioMeasure {

    fun updateMeasureSpec(
        spec: Spec,
        aspectRatio: Float?,
        layoutParams: ViewGroup.LayoutParams?,
        widthPadding: Int,
        heightPadding: Int
    ) {
        // A missing or non-positive ratio, or no layout params, leaves both specs unchanged.
        if (aspectRatio == null || aspectRatio <= 0f || layoutParams == null) {
            return
        }

        // Height is checked first, so when both sides are wrap or zero only the height is derived.
        if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT
            || layoutParams.height == 0
        ) {
            val maxWidth = View.MeasureSpec.getSize(spec.width)
            // Example: width size 1000, no padding, ratio 1.6 gives 625; resolveSize caps that at
            // an AT_MOST height of 500, and the result is then forced to EXACTLY.
            spec.height = View.MeasureSpec.makeMeasureSpec(
                View.resolveSize(
                    ((maxWidth - widthPadding) / aspectRatio + heightPadding).toInt(),
                    spec.height
                ), View.MeasureSpec.EXACTLY
            )
        } else if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT
            || layoutParams.width == 0
        ) {
            val maxHeight = View.MeasureSpec.getSize(spec.height)
            spec.width = View.MeasureSpec.makeMeasureSpec(
                View.resolveSize(
                    ((maxHeight - heightPadding) * aspectRatio + widthPadding).toInt(),
                    spec.width
                ), View.MeasureSpec.EXACTLY
            )
        }
    }

    class Spec {
        var width: Int = 0
        var height: Int = 0
    }
}
