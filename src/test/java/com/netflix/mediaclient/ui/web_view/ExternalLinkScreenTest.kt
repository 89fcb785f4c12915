package com.netflix.mediaclient.ui.web_view

import android.app.Activity
import com.netflix.cl.model.AppView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The web page screen opens the link that it is started with, and keeps the page that the user is on. */
@RunWith(RobolectricTestRunner::class)
class ExternalLinkScreenTest {
    @After
    fun restore() {
        ExternalLinkActivity.urlExtraKey = ""
        ExternalLinkActivity.bundleExtraKey = ""
        ExternalLinkActivity.appViewExtraKey = ""
    }

    @Test
    fun aPageNavigatedToStaysWhenTheScreenComesBack() {
        // The extras' keys are hidden strings, all empty here, so the link would be overwritten: the test names them.
        ExternalLinkActivity.urlExtraKey = "url"
        ExternalLinkActivity.bundleExtraKey = "params"
        ExternalLinkActivity.appViewExtraKey = "appView"
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ExternalLinkActivity.startActivity(host, "https://example.com/help", null, AppView.help, "help")
        val screen = Robolectric.buildActivity(ExternalLinkActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        val page = shadowOf(screen.get().binding.externalWebView)
        assertEquals("https://example.com/help", page.lastLoadedUrl)

        screen.get().binding.externalWebView.loadUrl("https://example.com/help/topic")
        screen.pause().stop().restart().start().resume()
        assertEquals("https://example.com/help/topic", page.lastLoadedUrl)
    }
}
