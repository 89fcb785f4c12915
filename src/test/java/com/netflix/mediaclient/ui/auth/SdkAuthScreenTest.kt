package com.netflix.mediaclient.ui.auth

import account2.ErrorStatusMapper
import agent.AgentRegistry
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import app.activity.AgentRegistry as Statuses
import app.input.ErrorCause
import app.lifecycle.AppLifecycleManager
import app.stats.key.PlatformHolder
import app.stats.key.StatTuple
import com.netflix.cl.model.AppView
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.service.NetflixPlatformImpl
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.GameUserManagerAgent
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.ui.api.ProfileGateReason
import com.netflix.mediaclient.ui.auth.login.LoginDialogFragment
import com.netflix.mediaclient.ui.auth.login.phone.PhoneCode
import com.netflix.mediaclient.ui.impl.SdkUiApiImpl
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.internal.GameAppContext
import com.netflix.nfgsdk.internal.PlatformClientContext
import java.util.concurrent.CopyOnWriteArrayList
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
import org.robolectric.shadows.ShadowDialog
import support.HiddenLocaleCodes
import support.fake
import support.idleMainLooperUntil
import support.platformOf

/**
 * The sign-in screen welcomes a signed-out player, then shows the login form, which names the field left
 * empty and shows the server's login errors beside the field they concern.
 */
@RunWith(RobolectricTestRunner::class)
class SdkAuthScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val platformField = NetflixPlatformProvider::class.java.getDeclaredField("netflixPlatform").apply { isAccessible = true }
    private val previous = platformField.get(null) as NetflixPlatform?

    private val cachedConfig = PlatformHolder::class.java.getDeclaredField("cachedConfig").apply { isAccessible = true }

    @After
    fun restore() {
        cachedConfig.set(PlatformHolder, null)
        platformField.set(null, previous)
        HiddenLocaleCodes.restore()
    }

    @Test
    fun signingInShowsTheLoginFormThatAsksForTheEmptyField() {
        val fragment = openLoginForm()
        val form = fragment.requireView()
        // The reCAPTCHA notice holds its two views once.
        assertEquals(2, form.findViewById<ViewGroup>(R.id.recaptcha_disclaimer)!!.childCount)
        // A calling code that the loaded countries lack (none load without a platform) is taken without a crash.
        ViewModelProvider(fragment.requireActivity(), SdkAuthViewModelFactory(fragment.requireActivity()))
            .get(SdkAuthViewModel::class.java).selectCountry(PhoneCode("US", "United States", "1"))

        // A password, but no e-mail or phone number: the form names the field left empty.
        form.findViewById<EditText>(R.id.login_password)!!.setText("secret")
        form.findViewById<View>(R.id.login_action_btn)!!.performClick()
        val emailError = form.findViewById<TextView>(R.id.email_inline_error)!!
        assertEquals(app.getString(R.string.invalid_email), emailError.text.toString())
        assertEquals(View.VISIBLE, emailError.visibility)
    }

    @Test
    fun theServersIncorrectPasswordAnswerShowsBesideThePassword() {
        val fragment = openLoginForm()
        val viewModel = ViewModelProvider(fragment.requireActivity(), SdkAuthViewModelFactory(fragment.requireActivity()))
            .get(SdkAuthViewModel::class.java)

        // The status that the login manager makes of the server's answer is a new one, equal to the registry's by code.
        viewModel.handleLoginResponse(ErrorStatusMapper.mapStatus(ErrorCause.INVALID_PASSWORD, null))
        val passwordError = fragment.requireView().findViewById<TextView>(R.id.password_inline_error)!!
        idleMainLooperUntil { passwordError.visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.error_incorrect_password_inline), passwordError.text.toString())
    }

    /** Closing the welcome ends the landing view's navigation session that the screen opened with. */
    @Test
    fun closingTheWelcomeEndsTheLandingViewSession() {
        // The view sessions are kept when the platform's sampled config turns their tracker on: here the test does.
        val tracker = AppLifecycleManager(app, NetflixPlatformImpl(GameAppContext.from(app)) { emptyList() }, StatTuple(100, 0, 0, 0, 0, 0))
            .also { cachedConfig.set(PlatformHolder, it) }.playerController!!
        val screen = openLoginForm().requireActivity() as SdkAuthActivity
        val sessions = tracker.keyedSessions[tracker.activityKeys[screen]!!].map { it.view }
        assertEquals(listOf(AppView.login), sessions)
    }

    /** The login screen asks the user manager for the login config, and hears the user agent's answer, once. */
    @Test
    fun theLoginConfigIsAskedOfTheUserAgentAndItsAnswerHeard() {
        val user = fake<UserAgent> { name, args ->
            if (name == "getNgpLoginConfiguration") (args[0] as UserAgent.NgpLoginConfigCallback).onLoginConfigFail(Statuses.NETWORK_ERROR) else null
        }
        val context = PlatformClientContext(app)
        val manager = GameUserManagerAgent(context, emptyList())
        manager.setProvider(AgentRegistry(context, listOf(user, manager)))
        manager.initialize()
        platformField.set(null, platformOf(manager))

        val heard = CopyOnWriteArrayList<Status>()
        SdkAuthRepository().fetchLoginConfig { status, _ -> heard.add(status) }
        idleMainLooperUntil { heard.isNotEmpty() }
        assertEquals(listOf<Status>(Statuses.NETWORK_ERROR), heard)
    }

    private fun openLoginForm(): LoginDialogFragment {
        // A platform without agents: the screens open (they close without one), and no profile is signed in.
        platformField.set(null, NetflixPlatformImpl(GameAppContext.from(app)) { emptyList() })
        HiddenLocaleCodes.name()
        // The sign-in flow's intent can't open the screen here: the session key and the profiles-gate reason
        // go under the same hidden (empty) key, and the screen reads the key as a reason. The profiles-gate
        // flow puts a reason there; signed out, the screen goes on to the welcome all the same.
        CoroutineScope(Dispatchers.IO).launch { SdkUiApiImpl(app).completeShowProfileGateFlow(ProfileGateReason.unknown) }
        idleMainLooperUntil { shadowOf(app).peekNextStartedActivity() != null }
        val screen = Robolectric.buildActivity(SdkAuthActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val fragments = screen.supportFragmentManager

        // Past the notice of the device's requirements (the machine's memory is unknown here), the welcome asks to sign in.
        idleMainLooperUntil {
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.getButton(DialogInterface.BUTTON_POSITIVE)?.performClick()
            fragments.fragments.any { it is LoginDialogFragment }
        }
        return fragments.fragments.filterIsInstance<LoginDialogFragment>().single()
    }
}
