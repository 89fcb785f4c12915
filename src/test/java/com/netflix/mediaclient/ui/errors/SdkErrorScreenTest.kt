/*
 * Each test runs one SdkUiApiImpl flow on a background coroutine and waits until that flow asks to
 * start an activity. It then builds SdkErrorActivity from that intent and checks the texts the
 * screen chose for its status. The flow's coroutine is never awaited, so only the start request
 * links the flow to the assertions.
 */
package com.netflix.mediaclient.ui.errors

import android.widget.TextView
import app.activity.AgentRegistry
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.ui.impl.SdkUiApiImpl
import com.netflix.nfgsdk.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import support.ErrorScreenKeys
import support.idleMainLooperUntil

/** The error screen picks what it shows by the status it is started with. */
@RunWith(RobolectricTestRunner::class)
class SdkErrorScreenTest {
    private val app = RuntimeEnvironment.getApplication()

    @get:Rule
    val errorScreenKeys = ErrorScreenKeys()

    /** Runs [flow] of the app's screens and opens the error screen that it starts. */
    private fun open(flow: suspend SdkUiApiImpl.() -> Unit): SdkErrorActivity {
        // Launched and not joined: the test does not need the flow to finish, only to request the
        // screen.
        CoroutineScope(Dispatchers.IO).launch { SdkUiApiImpl(app).flow() }
        // Keeps running the main looper until the application has recorded a started-activity
        // intent.
        idleMainLooperUntil { shadowOf(app).peekNextStartedActivity() != null }
        // nextStartedActivity takes the recorded intent, and setup() creates, starts and resumes
        // the screen with it.
        return Robolectric.buildActivity(SdkErrorActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    @Test
    fun appUpdateFlowShowsTheGameUpdateScreen() {
        val screen = open { completeOnAppUpdateRequiredFlow() }

        val title = screen.findViewById<TextView>(R.id.titleTextView)!!
        assertEquals(app.getString(R.string.error_game_update_title), title.text.toString())
    }

    @Test
    fun theMessageEndsWithTheCodeOfTheStatusGiven() {
        val screen = open { completeErrorActivityForStatusFlow(AgentRegistry.LOGIN_ACCOUNT_NOT_FOUND) }

        val message = screen.findViewById<TextView>(R.id.messageTextView)!!.text.toString()
        // Passing the message as the failure text prints the whole message if the status code is
        // not at its end.
        assertTrue(message, message.endsWith(StatusCode.LOGIN_ACCOUNT_NOT_FOUND.toString()))
    }
}
