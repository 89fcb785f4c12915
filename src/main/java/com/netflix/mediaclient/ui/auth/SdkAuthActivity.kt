/*
 * Hosts the SDK sign-in flow as an activity that turns view-model events into dialogs and child
 * screens. onCreate restores the profile-gate flag, handles any profile-gate reason in the
 * launching intent, then asks SdkAuthViewModel to check auth status and observes its navigation
 * events. Each NavigateTo event passes through checkServiceAgentThen, which may first show a
 * service agent dialog, before handleAuthFlow opens the welcome dialog (after a memory check), the
 * login dialog, the profiles gate or the privacy page. Error events reopen login or finish, and
 * success finishes. The profileGateShowing flag is shared by showProfilesGate, onActivityResult
 * and the saved instance state, so that only one profiles gate is outstanding at a time.
 */
package com.netflix.mediaclient.ui.auth

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.netflix.cl.model.AppView
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.ui.NetflixActivity
import com.netflix.mediaclient.ui.NetflixActivityResult
import com.netflix.mediaclient.ui.NetflixActivitySessionKeyGenerator
import com.netflix.mediaclient.ui.NetflixActivityStateManager
import com.netflix.mediaclient.ui.SdkBaseActivity
import com.netflix.mediaclient.ui.api.ProfileGateReason
import com.netflix.mediaclient.ui.auth.login.LoginDialogFragment
import com.netflix.mediaclient.ui.auth.welcome.WelcomeDialogFragment
import com.netflix.mediaclient.ui.profiles_gate.ProfilesGateActivity
import com.netflix.mediaclient.ui.web_view.ExternalLinkActivity
import com.netflix.mediaclient.util.DeviceUtils
import com.netflix.mediaclient.util.ObjectAdapterR
import com.netflix.nfgsdk.R
import agent.PlatformContextProvider
import navigation.session.NavigationViewTracker
import app.stats.key.PlatformHolder
import com.netflix.mediaclient.StatusCode
import kotlinx.coroutines.launch

class SdkAuthActivity : SdkBaseActivity() {

    private lateinit var viewModel: SdkAuthViewModel

    /**
     * True from the moment a profiles gate is launched until onActivityResult sees request code
     * 9091, and saved across recreation so a rebuilt activity does not launch a second gate.
     */
    private var profileGateShowing = false

    /**
     * Returned by netflixActivityName so the base class's state tracking sees this screen as
     * SdkAuthActivity.
     */
    private val sdkAuthActivityName = NetflixActivityStateManager.NetflixActivityName.SdkAuthActivity

    companion object {
        const val SAVED_STATE_PROFILE_GATE_SHOWING = ""
        const val TAG = ""

        private lateinit var contextParamName: String
        private lateinit var reasonParamName: String
        private lateinit var sessionKeyParamName: String
        private lateinit var logTag: String

        /**
         * Runs when the companion is first initialized, so the lateinit names are set before any
         * start method reads reasonParamName; reading one unset would throw
         * UninitializedPropertyAccessException.
         */
        init {
            initStrings()
        }

        @SuppressWarnings("all")
        fun initStrings(isRecovery: Boolean = false) {
            // With isRecovery true, the plain path runs first and the same four fields are then
            // assigned again below.
            if (isRecovery)
                initStrings(false)
            contextParamName = RecaptchaManager.decodeString("")
            reasonParamName = RecaptchaManager.decodeString("")
            sessionKeyParamName = RecaptchaManager.decodeString("")
            logTag = RecaptchaManager.decodeString("")
        }

        private fun log(message: String) {
            Log.d(logTag, message)
        }

        fun startSdkAuthActivity(c: Context, netflixActivitySessionKey: String) {
            val intent = Intent(c, SdkAuthActivity::class.java).apply {
                NetflixActivity.addNetflixActivitySessionKey(this, netflixActivitySessionKey)
                // NEW_TASK lets a non-activity Context start this screen, and CLEAR_TOP removes
                // activities stacked above an existing instance in its task.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }

            c.startActivity(intent)
        }

        fun startSdkAuthActivityForProfileGate(
            c: Context,
            profileGateReason: ProfileGateReason,
            netflixActivitySessionKey: String
        ) {
            val intent = Intent(c, SdkAuthActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                NetflixActivity.addNetflixActivitySessionKey(this, netflixActivitySessionKey)
                // The enum's name is stored as text so the receiver can rebuild it with
                // ProfileGateReason.valueOf.
                putExtra(reasonParamName, profileGateReason.name)
            }
            c.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Defaults to false on a first launch, when there is no saved bundle; this must run before
        // the intent check below, which the flag can block.
        profileGateShowing = savedInstanceState?.getBoolean(RecaptchaManager.decodeString("")) ?: false
        log(RecaptchaManager.decodeString("") + profileGateShowing)

        intent.getStringExtra(RecaptchaManager.decodeString(""))?.let {
            // valueOf throws IllegalArgumentException for text that is not a ProfileGateReason
            // constant name.
            val reason = ProfileGateReason.valueOf(it)
            showProfilesGate(reason)
        }

        // ViewModelProvider returns the same view model across configuration changes, yet
        // checkAuthStatus is requested again on every onCreate.
        viewModel = ViewModelProvider(this, SdkAuthViewModelFactory(this)).get(SdkAuthViewModel::class.java)
        viewModel.checkAuthStatus()
        viewModel.navigateTo.observe(this) {
            handleViewModelEvent(it)
        }

        // Keeps a tap outside the window from finishing the activity mid-flow.
        setFinishOnTouchOutside(false)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.getStringExtra(RecaptchaManager.decodeString(""))?.let {
            val reason = ProfileGateReason.valueOf(it)
            showProfilesGate(reason)
        }
    }

    // Shows the service agent dialog while its requirements are unmet and not yet acknowledged; otherwise runs doit directly.
    fun checkServiceAgentThen(doit: () -> Unit) {
        with(ObjectAdapterR.getInstance(this)) {
            // checkRequired is known to be true past this test, so message reduces to isFalse.
            // Example: checkRequired true, acknowledged false, installed true, enabled false gives
            // isFalse true and shows the dialog; all three true runs doit at once.
            if (!checkRequired || acknowledged) {
                doit()
            } else {
                @Suppress("SimplifyBooleanWithConstants")
                val isFalse = (!installed || !enabled || !compatible)
                val message = checkRequired && isFalse
                if (message) {
                    val messageSb = mutableListOf<String>().apply {
                        add(RecaptchaManager.decodeString(""))
                    }.joinToString("\n")
                    val okString = getString(R.string.label_ok)
                    displayServiceAgentDialog(
                        RecaptchaManager.decodeString(""),
                        messageSb,
                        okString,
                        {
                            // The dialog's action marks the object acknowledged before running
                            // doit, so a later check on the same object takes the direct path.
                            markAgentAcknowledged(usage = this, onAckDone = doit)
                        },
                        false
                    )
                } else {
                    doit()
                }
            }
        }
    }

    fun navigateToFlow(destination: SdkAuthViewModel.AuthFlow) {
        log(RecaptchaManager.decodeString("") + destination)
        checkServiceAgentThen {
            handleAuthFlow(destination, this)
        }
    }

    private fun handleAuthFlow(
        destination: SdkAuthViewModel.AuthFlow,
        activity: SdkAuthActivity
    ) {
        // Only WELCOME, LOGIN, PROFILES_GATE and PRIVACY open anything; any other flow is just
        // logged by the else branch.
        when (destination) {
            SdkAuthViewModel.AuthFlow.WELCOME -> activity.checkDeviceRequirements()
            SdkAuthViewModel.AuthFlow.LOGIN -> activity.showLoginDialog()
            SdkAuthViewModel.AuthFlow.PROFILES_GATE -> activity.showProfilesGate(ProfileGateReason.checkAccessProfileReselectionRequired)
            SdkAuthViewModel.AuthFlow.PRIVACY -> {
                log(RecaptchaManager.decodeString(""))
                val key = NetflixActivitySessionKeyGenerator.generate(RecaptchaManager.decodeString(""))
                // The privacy page opens as a separate activity with its own freshly generated
                // session key, leaving this activity running underneath.
                ExternalLinkActivity.startActivity(activity, RecaptchaManager.decodeString(""), null, AppView.privacyPolicy, key)
            }
            else -> {
                val error = RecaptchaManager.decodeString("") + destination.name + RecaptchaManager.decodeString("")
                Log.d(RecaptchaManager.decodeString(""), error)
            }
        }
    }

    private fun handleViewModelEvent(event: SdkAuthViewModel.Event) {
        log(RecaptchaManager.decodeString("") + event)
        when (event) {
            is SdkAuthViewModel.Event.NavigateTo -> navigateToFlow(event.destination)
            is SdkAuthViewModel.Event.ShowError -> {
                log(RecaptchaManager.decodeString("") + event.destination + RecaptchaManager.decodeString("") + event.status)
                when (event.destination) {
                    // Only login errors are recovered here; an error for any other flow finishes
                    // the activity.
                    SdkAuthViewModel.AuthFlow.LOGIN -> when (event.status?.statusCode) {
                        StatusCode.APP_UPDATE_REQUIRED -> {
                            Log.d(RecaptchaManager.decodeString(""), RecaptchaManager.decodeString(""))
                            // The call runs in lifecycleScope, so it is cancelled if the activity
                            // is destroyed, and it is skipped when there is no current platform
                            // context or sdkUiApi.
                            lifecycleScope.launch {
                                PlatformContextProvider.current()?.sdkUiApi?.completeOnAppUpdateRequiredFlow()
                            }
                        }
                        else -> {
                            // Shows or resets the login dialog before handleErrors, so whatever
                            // handleErrors does for the status happens with login already on
                            // screen.
                            showLoginDialog()
                            handleErrors(event.status)
                        }
                    }
                    else -> {
                        finish()
                    }
                }
            }
            SdkAuthViewModel.Event.FinishWithSuccess -> {
                log(RecaptchaManager.decodeString(""))
                finish()
            }
            else -> {
            }
        }
    }

    private fun markAgentAcknowledged(usage: ObjectAdapterR, onAckDone: () -> Unit) {
        usage.acknowledged = true
        onAckDone()
    }

    fun checkDeviceRequirements() {
        // The byte threshold is 1_500 × 1024 × 1024 = 1,572,864,000; for example, a totalMemory of
        // 1,073,741,824 fails it and shows the dialog. Its action still leads to
        // showWelcomeDialog, so the warning delays the flow but does not stop it.
        if (RecaptchaManager.decodeString("") == DeviceUtils.memoryTier || DeviceUtils.totalMemory < 1_500L * 1024 * 1024) {
            displayServiceAgentDialog(
                getString(R.string.ngp_device_requirements_not_met_title),
                getString(R.string.npg_device_requirements_not_met_message),
                getString(R.string.label_ok),
                { showWelcomeDialog() },
                true
            )
        } else {
            showWelcomeDialog()
        }
    }

    fun showWelcomeDialog() {
        // Looking up the tag first prevents a second welcome dialog, for instance when the
        // fragment manager has already restored one after recreation.
        val trackView = supportFragmentManager.findFragmentByTag(WelcomeDialogFragment.TAG) == null
        if (trackView) {
            val f = WelcomeDialogFragment().apply { isCancelable = false }
            // showNow commits at once, so f.dialog exists on the next line. Setting a dismiss
            // listener replaces the fragment's own, hence the call to f.onDismiss to keep its
            // normal dismissal handling.
            f.showNow(supportFragmentManager, WelcomeDialogFragment.TAG)
            f.dialog?.setOnDismissListener {
                f.onDismiss(it)
                onWelcomeDialogDismissed(this, it)
            }
        }
    }

    private fun onWelcomeDialogDismissed(activity: SdkAuthActivity, @Suppress("UNUSED_PARAMETER") dialog: DialogInterface) {
        // Ends the nmLanding view session only when a cached config has a playerController;
        // otherwise dismissal is not tracked.
        PlatformHolder.getCachedConfig()?.playerController
            ?.let { pm ->
                NavigationViewTracker.endViewSession(pm, activity, AppView.nmLanding)
            }
    }

    fun showLoginDialog() {
        val welcomeDialog = supportFragmentManager.findFragmentByTag(WelcomeDialogFragment.TAG) as? WelcomeDialogFragment
        // The welcome dialog is closed first so the two dialogs are never shown together.
        welcomeDialog?.dismiss()

        val existing = supportFragmentManager.findFragmentByTag(LoginDialogFragment.TAG)
        if (existing == null) {
            val f = LoginDialogFragment().apply { isCancelable = false }
            // The login view session starts before the dialog is shown and is ended by
            // onLoginDialogDismissed, so session start and end stay paired for each dialog created
            // here.
            PlatformHolder.getCachedConfig()?.playerController
                ?.let { pm ->
                    NavigationViewTracker.startViewSession(pm, this, AppView.login)
                }

            f.showNow(supportFragmentManager, LoginDialogFragment.TAG)
            f.dialog?.setOnDismissListener {
                f.onDismiss(it)
                onLoginDialogDismissed(this, it)
            }
        } else {
            (existing as? LoginDialogFragment)?.reset()
        }
    }

    private fun onLoginDialogDismissed(activity: SdkAuthActivity, @Suppress("UNUSED_PARAMETER") dialog: DialogInterface) {
        PlatformHolder.getCachedConfig()?.playerController
            ?.let { pm ->
                NavigationViewTracker.endViewSession(pm, activity, AppView.login)
            }
    }

    fun showProfilesGate(profileGateReason: ProfileGateReason) {
        // Repeat requests from onCreate, onNewIntent or PROFILES_GATE events are dropped while a
        // gate is outstanding.
        if (profileGateShowing) {
            log(RecaptchaManager.decodeString(""))
            return
        }
        log(RecaptchaManager.decodeString(""))
        profileGateShowing = true
        ProfilesGateActivity.startProfilesGatesActivityForResult(
            this,
            profileGateReason,
            NetflixActivitySessionKeyGenerator.generate(RecaptchaManager.decodeString(""))
        )
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result for 9091 clears the flag, but only RESULT_OK finishes this activity; other
        // results leave it open so the gate can be shown again.
        if (requestCode == 9091) {
            profileGateShowing = false
            if (resultCode == Activity.RESULT_OK) {
                finish()
            }
        }
    }

    override fun finish() {
        log(RecaptchaManager.decodeString(""))
        super.finish()
    }

    override val netflixActivityName: NetflixActivityStateManager.NetflixActivityName get() {
        return sdkAuthActivityName
    }

    override val netflixActivityResult: NetflixActivityResult get() {
        // Reports the end of the UI flow as this activity's result to the base class.
        return NetflixActivityResult.EndUiFlow
    }

    override val uiScreen: AppView get() {
        return AppView.nmLanding
    }


    /**
     * The lifecycle overrides only add a log line and keep the superclass behaviour unchanged.
     */
    override fun onDestroy() {
        log(RecaptchaManager.decodeString(""))
        super.onDestroy()
    }

    override fun onPause() {
        log(RecaptchaManager.decodeString(""))
        super.onPause()
    }

    override fun onResume() {
        log(RecaptchaManager.decodeString(""))
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written after super so the flag travels in the same bundle that onCreate reads on
        // recreation.
        outState.putBoolean(RecaptchaManager.decodeString(""), profileGateShowing)
    }
}
