package com.netflix.mediaclient.ui.epoxy_models.api

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.netflix.nfgsdk.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** An image row of the SDK's lists: it shows its url and takes the taps that its click listener hears. */
@RunWith(RobolectricTestRunner::class)
class ImageUrlModelTest {
    @Test
    fun anImageWithoutADescriptionStillTakesTaps() {
        val app = RuntimeEnvironment.getApplication()
        val holder = ImageUrlModel.Holder()
        holder.bindView(LayoutInflater.from(app).inflate(R.layout.epoxy_image_url_model, FrameLayout(app), false))
        var taps = 0
        ImageUrlModel().apply { onClick = View.OnClickListener { taps++ } }.bind(holder)

        holder.imageView.performClick()
        assertEquals(1, taps)
    }
}
