/*
 * Hosts the profile selection screen and turns events from two activity-scoped view models into
 * fragments, dialogs and navigation. onCreate puts a ProfilesGateFragment into the container on
 * first creation, subscribes to both navigateTo streams and marks the user's profile state as
 * having shown the gate. Gate events show progress, open the PIN dialog, start identity creation,
 * close the screen, or show an error dialog that is also logged as an ErrorOccurred event. PIN
 * events dismiss, update or close the PIN dialog. Back presses are ignored and finish always
 * reports RESULT_OK, so the screen ends only through an event or a child activity's result.
 */
package com.netflix.mediaclient.ui.profiles_gate

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.netflix.cl.Logger
import com.netflix.cl.model.AppView
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.UserProfileState
import com.netflix.mediaclient.service.user.UserServiceDelegate
import com.netflix.mediaclient.ui.NetflixActivity
import com.netflix.mediaclient.ui.NetflixActivityResult
import com.netflix.mediaclient.ui.NetflixActivitySessionKeyGenerator
import com.netflix.mediaclient.ui.NetflixActivityStateManager
import com.netflix.mediaclient.ui.SdkBaseActivity
import com.netflix.mediaclient.ui.api.ProfileGateReason
import com.netflix.mediaclient.ui.identity.IdentityActivity
import com.netflix.mediaclient.ui.profiles_gate.pin.ProfilePinDialogFragment
import com.netflix.mediaclient.ui.profiles_gate.pin.ProfilePinViewModel
import com.netflix.mediaclient.ui.profiles_gate.pin.ProfilePinViewModelFactory
import com.netflix.mediaclient.util.StringUtils
import com.netflix.nfgsdk.R
import security.tracking.CryptoConfig
import security.tracking.EventLogger
import app.agent.ProfileAgent
import app.agent.UserSessionAgent

class ProfilesGateActivity : SdkBaseActivity() {

    /**
     * Assigned in onCreate; onResume and the dialog callbacks rely on it, so they must not run
     * before onCreate.
     */
    private lateinit var viewModel: ProfilesGateViewModel

    private val errorLogger = EventLogger()

    override val uiScreen: AppView
        get() = AppView.profilesGate

    override val netflixActivityName = NetflixActivityStateManager.NetflixActivityName.ProfilesGateActivity

    override val netflixActivityResult: NetflixActivityResult get() {
        return NetflixActivityResult.EndUiFlow
    }

    /**
     * Swallowing back means the gate can only be left through a view-model Close event, a PIN
     * Close event or a RESULT_OK from the child activity.
     */
    override fun onBackPressed() {
        // ignore
    }

    override fun onResume() {
        // The list is refreshed before super on every resume, including the first one and each
        // return from identity creation.
        viewModel.refreshProfilesList()
        super.onResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // For request code 1001, a RESULT_OK also closes this gate, while a cancel only hides
            // the fragment's spinner so the list becomes usable again.
            1001 -> when (resultCode) {
                Activity.RESULT_OK -> finish()
                Activity.RESULT_CANCELED -> {
                    // The safe cast makes this a no-op when no fragment has that tag or the
                    // fragment is of another type.
                    supportFragmentManager.findFragmentByTag(decodeString(""))
                        ?.let { it as? ProfilesGateFragment }
                        ?.showProgress(false)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to this activity, so both observers below receive events only while the activity
        // is at least started.
        viewModel = ViewModelProvider(this, ProfilesGateViewModelFactory())
            .get(ProfilesGateViewModel::class.java)
        viewModel.navigateTo.observe(this) { this.handleViewModelEvent(it) }

        val profilePinViewModel = ViewModelProvider(this, ProfilePinViewModelFactory())
            .get(ProfilePinViewModel::class.java)

        profilePinViewModel.navigateTo.observe(this) { this.handlePinViewModelEvent(it) }

        setContentView(R.layout.profiles_gate_activity)

        // After recreation the fragment manager restores the fragment itself, so replacing it
        // again would discard that instance. commitNow makes the fragment findable by tag right
        // away.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, ProfilesGateFragment.newInstance(), decodeString(""))
                .commitNow()
        }

        // A missing platform or agent registry leaves the state null and skips the flag. A
        // registered registry without a ProfileAgent throws instead.
        var userProfileState: UserProfileState? = null
        val netflixPlatform = NetflixPlatformProvider.netflixPlatform
        if (netflixPlatform != null) {
            val agentRegistry = netflixPlatform.agentRegistry
            if (agentRegistry != null) {
                val agent = agentRegistry.getAgent(ProfileAgent::class.java)
                    ?: throw IllegalArgumentException(decodeString(""))
                // The agent is cast to UserSessionAgent, and the state is cast to
                // UserServiceDelegate below; either cast throws ClassCastException if the object
                // has another type.
                userProfileState = (agent as UserSessionAgent).lazyUserData.value
            }
        }
        if (userProfileState != null) {
            (userProfileState as UserServiceDelegate).profilesGateShown = true
        }
    }

    /**
     * Overridden so that every close path, including Close events and child results, hands
     * RESULT_OK to the caller.
     */
    override fun finish() {
        setResult(Activity.RESULT_OK)
        super.finish()
    }

    private fun handleViewModelEvent(event: ProfilesGateViewModel.Event) {
        when (event) {
            ProfilesGateViewModel.Event.Close -> finish()

            is ProfilesGateViewModel.Event.NavigateToHandleFlow -> {
                Log.d(decodeString(""), decodeString(""))
                IdentityActivity.startIdentityCreationActivity(
                    this,
                    true,
                    uiScreen,
                    NetflixActivitySessionKeyGenerator.generate(decodeString(""))
                )
            }

            is ProfilesGateViewModel.Event.ShowPinDialog -> {
                // Only the profile's GUID is passed to the dialog, which is shown under a tag so
                // the PIN handlers below can find it.
                val profile = event.profile
                ProfilePinDialogFragment
                    .newInstance(profile.profileGuid)
                    .show(supportFragmentManager, decodeString(""))
            }

            is ProfilesGateViewModel.Event.ShowLoading -> {
                supportFragmentManager.findFragmentByTag(decodeString(""))
                    ?.let { it as? ProfilesGateFragment }
                    ?.showProgress(true)
            }

            is ProfilesGateViewModel.Event.ShowError -> {
                // The spinner is hidden before any error dialog so the list is not left in a
                // loading state behind it.
                supportFragmentManager.findFragmentByTag(decodeString(""))
                    ?.let { it as? ProfilesGateFragment }
                    ?.showProgress(false)

                val status = event.status
                when (status.statusCode) {
                    // Offers logout as the positive action and a list refresh as the negative one.
                    // The message is the rating text, a blank line, then the formatted error-code
                    // line.
                    StatusCode.MATURITY_RATING_ERROR -> {
                        val title = getString(R.string.error_maturity_rating_title)
                        val message = getString(R.string.error_maturity_rating_message) + StringUtils.NEWLINE +
                                StringUtils.NEWLINE + getString(R.string.error_code,
                            StatusCode.MATURITY_RATING_ERROR.toString()
                        )
                        val positiveBtnTitle = getString(R.string.logout_confirmation_dialog_cta)
                        val negativeBtnTitle = getString(R.string.error_cta_retry)

                        displayServiceAgentDialog(
                            title,
                            message,
                            positiveBtnTitle,
                            { logoutAction() },
                            negativeBtnTitle,
                            { onRetryRefresh() },
                            false
                        )
                    }

                    // This dialog has a single action that kills the app, and its error code sits
                    // on the line directly after the text.
                    StatusCode.MEMBERSHIP_CHANGED -> {
                        val message = getString(R.string.nflx_membership_changed_error) + StringUtils.NEWLINE +
                                getString(R.string.error_code, StatusCode.MEMBERSHIP_CHANGED.toString())

                        displayServiceAgentDialog(
                            getString(R.string.error_title_login_required),
                            message,
                            getString(R.string.label_ok),
                            { this.exitApp() },
                            false
                        )
                    }

                    else -> {
                        // Falls back to the generic switch-profile text when the event has no
                        // localized message; the only action refreshes the list.
                        val message = event.localizedMessage ?: getString(R.string.nflx_switch_profile_error)
                        displayServiceAgentDialog(
                            message,
                            { this.onDialogRefresh() },
                            true
                        )
                    }
                }

                // Logging runs after every branch. A null message becomes an empty string, so the
                // details array always holds exactly one element.
                val errorMessage = status.message ?: ""
                val statusValue = status.statusCode.value.toString()
                val statusName = status.statusCode.name
                // The error type is identity for every status code. Name and numeric value come
                // from the same status code, together with the current game-play session id.
                val errorOccurred = ErrorOccurred(
                    null,
                    ErrorType.identity,
                    ErrorDetails(statusName, statusValue, true, null, arrayOf(errorMessage)),
                    NetflixPlatformProvider.gamePlaySessionId
                )
                Logger.INSTANCE.logEvent(errorOccurred)
            }
        }
    }

    private fun handlePinViewModelEvent(event: ProfilePinViewModel.Event) {
        when (event) {
            // The dialog is dismissed before finish, so it is not left attached as the activity
            // closes.
            ProfilePinViewModel.Event.Close -> {
                supportFragmentManager
                    .findFragmentByTag(decodeString(""))
                    ?.let { it as? ProfilePinDialogFragment }
                    ?.dismiss()
                finish()
            }

            // Identity creation starts first, then the PIN dialog is dismissed so it does not
            // remain above this screen when the user returns.
            ProfilePinViewModel.Event.NavigateToHandleCreationFlow -> {
                IdentityActivity.startIdentityCreationActivity(
                    this,
                    true,
                    uiScreen,
                    NetflixActivitySessionKeyGenerator.generate(decodeString(""))
                )
                supportFragmentManager
                    .findFragmentByTag(decodeString(""))
                    ?.let { it as? ProfilePinDialogFragment }
                    ?.dismiss()
            }

            is ProfilePinViewModel.Event.ShowError -> {
                // The profile list is refreshed before the dialog shows the error, so the gate is
                // already reloading when the user dismisses it.
                viewModel.refreshProfilesList()
                supportFragmentManager
                    .findFragmentByTag(decodeString(""))
                    ?.let { it as? ProfilePinDialogFragment }
                    ?.handlePinError(event.status)
            }

            ProfilePinViewModel.Event.Cancelled -> {}

            ProfilePinViewModel.Event.Loading -> {
                supportFragmentManager
                    .findFragmentByTag(decodeString(""))
                    ?.let { it as? ProfilePinDialogFragment }
                    ?.showProgress(true)
            }
        }
    }

    /**
     * The next three wrappers are passed as dialog callbacks and each delegates to the view model.
     */
    private fun logoutAction() {
        viewModel.logout()
    }

    private fun onRetryRefresh() {
        viewModel.refreshProfilesList()
    }

    private fun onDialogRefresh() {
        viewModel.refreshProfilesList()
    }

    private fun exitApp() {
        killApp(decodeString(""))
    }

    companion object {

        const val TAG = ""
        /**
         * The request code used by startProfilesGatesActivityForResult when launching this screen.
         */
        const val REQUEST_CODE = 9091

        const val EXTRA_REASON = ""

        @JvmField
        var decodeKeyTable: CharArray? = null

        /**
         * Computed when the companion is initialised, which is the first call into decodeString.
         */
        private val reasonParamName: String = decodeString("")

        fun startProfilesGatesActivityForResult(
            activity: Activity,
            reason: ProfileGateReason? = null,
            netflixActivityId: String,
        ) {
            val intent = Intent(activity, ProfilesGateActivity::class.java)
            NetflixActivity.addNetflixActivitySessionKey(intent, netflixActivityId)
            // The reason is stored by its enum name and only when one is given, so readers must
            // handle a missing extra.
            reason?.also { intent.putExtra(reasonParamName, it.name) }
            activity.startActivityForResult(intent, REQUEST_CODE)
        }

        // XOR-decodes a string against a key table that is generated on first use.
        @JvmStatic
        fun decodeString(s: String): String {
            // The table is built once with 32767 entries, so input is indexed position by position
            // up to that length.
            var seed = 3
            if (decodeKeyTable == null) {
                val keyCache = CharArray(32767)
                decodeKeyTable = keyCache
                for (ci in 0 until 32767) {
                    // Both addends are non-negative, so every entry stays between 0 and 62.
                    seed = (seed + (seed xor ci) + 28) % 63
                    keyCache[ci] = seed.toChar()
                }
            }
            // Non-null here because the block above or an earlier call has filled it.
            val table = decodeKeyTable!!
            val result = CharArray(s.length)
            val source = s.toCharArray()
            for (index in 0 until s.length) {
                // The result array starts zeroed, so the addition contributes nothing and each
                // output character is the input character XORed with the table entry at the same
                // index.
                result[index] = (result[index].code + (source[index].code xor table[index].code)).toChar()
            }
            return String(result)
        }
    }
}
