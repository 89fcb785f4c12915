package com.netflix.mediaclient.ui.errors

import android.widget.TextView
import com.netflix.mediaclient.ui.impl.SdkUiApiImpl
import com.netflix.nfgsdk.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import support.idleMainLooperUntil

/** The error screen picks what it shows by the status it is started with. */
@RunWith(RobolectricTestRunner::class)
class SdkErrorScreenTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun restoreKeys() {
        SdkErrorFragment.keyStatusCode = ""
        SdkErrorFragment.keyMessage = ""
    }

    @Test
    fun appUpdateFlowShowsTheGameUpdateScreen() {
        // The screen's argument keys are hidden strings, all empty here, so the code and the message
        // would overwrite each other: the test gives them names of its own.
        SdkErrorFragment.keyStatusCode = "statusCode"
        SdkErrorFragment.keyMessage = "message"

        CoroutineScope(Dispatchers.IO).launch { SdkUiApiImpl(app).completeOnAppUpdateRequiredFlow() }
        idleMainLooperUntil { shadowOf(app).peekNextStartedActivity() != null }
        val screen = Robolectric.buildActivity(SdkErrorActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

        val title = screen.findViewById<TextView>(R.id.titleTextView)!!
        assertEquals(app.getString(R.string.error_game_update_title), title.text.toString())
    }
}
