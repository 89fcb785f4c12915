/*
 * Provides a base activity that watches network connectivity, shows sign-in error dialogs, sends
 * the user to a store or other page, and re-checks access when the user comes back. Network
 * callbacks registered in onCreate feed a one-second debounce that calls the overridable
 * onNetworkChange while the activity is not finished. Store launches can set
 * isExpectingCheckAuthOnStart. That flag is saved in onSaveInstanceState, restored in onCreate,
 * and read in onStart to run doCheckAuth. A granted result clears the flag and finishes the
 * activity. onDestroy unregisters the callback that onCreate created, so onCreate must have run
 * first.
 */
package com.netflix.mediaclient.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.mobile.SignedInFailedWithErrors
import com.netflix.cl.model.game.mobile.AuthType
import com.netflix.games.NetflixGames
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.ui.auth.login.LoginDialogFragment
import com.netflix.mediaclient.util.ZenvaDexCompanion
import com.netflix.mediaclient.util.ContextUtils
import com.netflix.mediaclient.util.DeviceTypeDetector
import com.netflix.mediaclient.util.DeviceUtils
import com.netflix.mediaclient.util.KeyList
import com.netflix.mediaclient.util.NetworkErrors
import com.netflix.mediaclient.util.StringUtils
import com.netflix.nfgsdk.R
import app.playeraccess.GateState
import app.playeraccess.PlayerAccessController
import app.playeraccess.AccessClientImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.activity.AgentRegistry as CommonStatus

/**
 * Subclasses react to connectivity by overriding onNetworkChange and reuse handleErrors, the store
 * helpers and killApp.
 */
abstract class SdkBaseActivity : NetflixActivity() {

    /**
     * Set in onCreate. Its viewModelScope runs the access check, so that coroutine lives as long
     * as this view model.
     */
    private lateinit var visibilityCounterViewModel: VisibilityCounterViewModel

    /**
     * Assigned in setupNetworkListener during onCreate and read again in onDestroy to unregister
     * the same callback object.
     */
    private lateinit var networkCallback: ConnectivityManager.NetworkCallback

    /**
     * True while a return to this activity should trigger doCheckAuth. Only this class writes it:
     * store launches with checkAuthOnReturn set it, and a granted access check clears it.
     */
    var isExpectingCheckAuthOnStart: Boolean = false
        private set

    /**
     * The finished check matters because the task runs up to a second after the last callback, by
     * which time the activity may have finished.
     */
    private val networkChangeTask = Runnable {
        if (!ContextUtils.isActivityFinished(this)) {
            onNetworkChange()
        }
    }

    companion object {
        const val PARAM_DO_CHECK_AUTH_ON_START = ""
        const val TAG = ""
    }

    // Debounces network changes so that bursts of callbacks trigger a single update.
    private fun handleNetworkChanged() {
        // removeCallbacks before postDelayed restarts the timer. For example, onLost and then
        // onAvailable 300 ms later yield one onNetworkChange, 1000 ms after onAvailable.
        val handler = ZenvaDexCompanion.handler
        handler.removeCallbacks(networkChangeTask)
        handler.postDelayed(networkChangeTask, 1000L)
    }

    /**
     * Tries intents in order and keeps the first that resolves: a manufacturer-specific intent on
     * special devices, then an intent with an action, then a plain data intent. If none resolves,
     * the app is killed with reason.
     */
    fun openStoreForPackage(packageName: String, reason: String, checkAuthOnReturn: Boolean) {
        KeyList.defaultValue
        var intent: Intent? = null
        // resolved only decides whether the later branches run; they assign intent directly
        // without touching it.
        var resolved = false
        if (DeviceTypeDetector.isSpecialManufacturer()) {
            Log.trace(UiVisibilityManager.decodeString(""), UiVisibilityManager.decodeString(""))
            val manufacturerIntent = Intent()
            manufacturerIntent.data = Uri.parse(UiVisibilityManager.decodeString("") + packageName)
            if (DeviceUtils.resolveActivitySafe(this, manufacturerIntent) != null) {
                Log.trace(UiVisibilityManager.decodeString(""), UiVisibilityManager.decodeString(""))
                intent = manufacturerIntent
                resolved = true
            }
        }
        if (!resolved) {
            val storeIntent = Intent(UiVisibilityManager.decodeString(""))
            storeIntent.data = Uri.parse(UiVisibilityManager.decodeString("") + packageName)
            if (DeviceUtils.resolveActivitySafe(this, storeIntent) != null) {
                Log.trace(UiVisibilityManager.decodeString(""), UiVisibilityManager.decodeString(""))
                intent = storeIntent
            } else {
                Log.trace(UiVisibilityManager.decodeString(""), UiVisibilityManager.decodeString(""))
                val fallbackIntent = Intent()
                fallbackIntent.data = Uri.parse(UiVisibilityManager.decodeString("") + packageName)
                if (DeviceUtils.resolveActivitySafe(this, fallbackIntent) == null) {
                    intent = null
                } else {
                    Log.trace(UiVisibilityManager.decodeString(""), UiVisibilityManager.decodeString(""))
                    intent = fallbackIntent
                }
            }
        }
        // intent is null here only when every attempted intent failed to resolve.
        if (intent == null) {
            Log.d(UiVisibilityManager.decodeString(""), UiVisibilityManager.decodeString(""))
            killApp(reason)
            return
        }
        intent.addFlags(268435456)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.d(UiVisibilityManager.decodeString(""), UiVisibilityManager.decodeString(""))
        } finally {
            if (checkAuthOnReturn) {
                isExpectingCheckAuthOnStart = true
            }
        }
    }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        visibilityCounterViewModel = ViewModelProvider(this).get(VisibilityCounterViewModel::class.java)
        // Registers a fresh callback on every create; onDestroy removes it.
        setupNetworkListener()
        // Either a saved bundle after recreation or the launching intent's extras can turn the
        // flag on. A missing bundle, extras or key gives false.
        isExpectingCheckAuthOnStart = state?.getBoolean(UiVisibilityManager.decodeString(""), false) == true ||
            intent.extras?.getBoolean(UiVisibilityManager.decodeString(""), false) == true
    }

    private fun setupNetworkListener() {
        networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                handleNetworkChanged()
            }

            override fun onLost(network: Network) {
                handleNetworkChanged()
            }
        }
        // Callbacks fire for networks matching this request, and each onAvailable or onLost only
        // restarts the debounce.
        val networkRequestBuild = NetworkRequest.Builder().addCapability(12).addTransportType(1).addTransportType(0).build()
        val connectivityManager = getSystemService(ConnectivityManager::class.java) as ConnectivityManager
        connectivityManager.registerNetworkCallback(networkRequestBuild, networkCallback)
    }

    /**
     * Maps a status to a dialog title, message and buttons, shows the dialog, then logs a failed
     * password sign-in event. A null status falls back to UNKNOWN_FAILURE.
     */
    fun handleErrors(status: Status?) {
        val currentStatus = status ?: CommonStatus.UNKNOWN_FAILURE
        var positiveLabel = getString(R.string.label_ok)
        val errorCode = currentStatus.getStatusCode().toString()
        val separator = StringUtils.LINE_BREAK
        val title: String
        val message: String
        var positiveAction: Runnable? = null
        var negativeLabel: String? = null
        // The network-error test runs first, so a network status code takes precedence over every
        // equality check below.
        if (NetworkErrors.isNetworkError(currentStatus.getStatusCode())) {
            title = getString(R.string.error_no_network_title)
            message = getString(R.string.error_no_network_message) + separator + getString(R.string.error_code, errorCode)
        } else if (CommonStatus.CANCELED == currentStatus) {
            // Canceled, like aborted below, returns before any dialog is shown or event is logged.
            return
        } else if (CommonStatus.INCORRECT_PASSWORD == currentStatus) {
            title = getString(R.string.error_incorrect_password_title)
            message = getString(R.string.error_incorrect_password_message) + separator + getString(R.string.error_code, errorCode)
            positiveLabel = getString(R.string.error_cta_reset_password)
            // The reset-password button opens the help page, and the negative button is labeled
            // retry.
            positiveAction = Runnable { openPasswordHelp() }
            negativeLabel = getString(R.string.error_cta_retry)
        } else if (CommonStatus.LOGIN_THROTTLED == currentStatus) {
            title = getString(R.string.error_login_throttling_title)
            message = getString(R.string.error_login_throttling_message) + separator + getString(R.string.error_code, errorCode)
        } else if (CommonStatus.NOT_ELIGIBLE == currentStatus) {
            title = getString(R.string.error_not_eligible_games_title)
            message = getString(R.string.error_not_eligible_games_message) + separator + getString(R.string.error_code, errorCode)
        } else if (CommonStatus.ABORTED == currentStatus) {
            return
        } else if (CommonStatus.GAME_UPDATE_REQUIRED == currentStatus) {
            title = getString(R.string.error_game_update_title)
            message = getString(R.string.error_game_update_message) + separator + getString(R.string.error_code, errorCode)
            positiveLabel = getString(R.string.error_game_update_cta)
            // An update-required status sends the user to the store with a recheck of access on
            // return.
            positiveAction = Runnable { goPlayStoreAndCheckAuth(UiVisibilityManager.decodeString("")) }
        } else if (CommonStatus.PASSWORD_REQUIRED == currentStatus) {
            title = getString(R.string.label_password_required)
            message = getString(R.string.description_password_required) + separator + getString(R.string.error_code, errorCode)
            positiveLabel = getString(R.string.error_cta_create_password)
            positiveAction = Runnable { openCreatePasswordHelp() }
            negativeLabel = getString(R.string.error_cta_try_again)
        } else {
            title = getString(R.string.error_login_failure_unknown_title)
            message = getString(R.string.error_login_failure_unknown_message) + separator + getString(R.string.error_code, errorCode)
        }
        // A non-blank user message from the status replaces the local message but keeps the code
        // suffix. For example, message "X" with code 5 becomes X, a line break, then error_code
        // formatted with 5.
        val serverMessage = if (currentStatus.hasUserMessage()) currentStatus.getMessage() else null
        displayServiceAgentDialog(
            title,
            if (!serverMessage.isNullOrBlank()) serverMessage + separator + getString(R.string.error_code, errorCode) else message,
            positiveLabel,
            positiveAction,
            negativeLabel,
            null,
            false
        )
        // The event is logged whenever a dialog was shown, always with password as the auth type,
        // whatever the status.
        Logger.INSTANCE.logEvent(
            SignedInFailedWithErrors(
                ErrorDetails(
                    currentStatus.getStatusCode().value.toString(),
                    currentStatus.getStatusCode().name,
                    true,
                    null,
                    null
                ),
                AuthType.password
            )
        )
    }

    /**
     * If the package lookup throws NameNotFoundException, the store flow runs with no access check
     * on return. Otherwise a fixed intent is started directly, without a resolve check.
     */
    fun openFindMoreNetflixGames(reason: String) {
        KeyList.defaultValue
        try {
            packageManager.getPackageInfo(UiVisibilityManager.decodeString(""), 0)
        } catch (e: PackageManager.NameNotFoundException) {
            openStoreForPackage(UiVisibilityManager.decodeString(""), reason, false)
            return
        }
        val intent = Intent(UiVisibilityManager.decodeString(""))
        intent.data = Uri.parse(UiVisibilityManager.decodeString(""))
        startActivity(intent)
    }

    /**
     * Starts the help URL only when some activity can handle it; otherwise nothing happens.
     */
    private fun openPasswordHelp() {
        val resetPassword = LoginDialogFragment.getLoginHelpUrl()
        val intent = Intent(UiVisibilityManager.decodeString(""), resetPassword)
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }

    /**
     * Uses the same URL and the same resolve check as openPasswordHelp.
     */
    private fun openCreatePasswordHelp() {
        val resetPassword = LoginDialogFragment.getLoginHelpUrl()
        val intent = Intent(UiVisibilityManager.decodeString(""), resetPassword)
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }

    /**
     * Runs checkAccess on the IO dispatcher. Only a GRANTED result switches to Main to clear the
     * flag and finish. Any other state leaves the flag set, so the next onStart checks again.
     */
    fun doCheckAuth() {
        val accessClient = NetflixGames.getInstance().accessApi as AccessClientImpl
        visibilityCounterViewModel.viewModelScope.launch(Dispatchers.IO) {
            val result = accessClient.checkAccess(UiVisibilityManager.decodeString(""))
            if (result.state == GateState.GRANTED) {
                withContext(Dispatchers.Main) {
                    isExpectingCheckAuthOnStart = false
                    finish()
                }
            }
        }
    }

    fun goPlayStoreAndCheckAuth(reason: String) {
        // Passes this app's own package name, so the store flow targets this app and rechecks
        // access on return.
        openStoreForPackage(packageName, reason, true)
    }

    /**
     * Finishes first, then posts the process kill 200 ms later on the shared handler instead of
     * killing inline.
     */
    fun killApp(reason: String) {
        Log.d(UiVisibilityManager.decodeString(""), UiVisibilityManager.decodeString("") + reason)
        finish()
        ZenvaDexCompanion.handler.postDelayed({
            Log.d(UiVisibilityManager.decodeString(""), UiVisibilityManager.decodeString(""))
            DeviceUtils.killAppProcess(application)
        }, 200L)
    }

    override fun onDestroy() {
        val connectivityManager = getSystemService(ConnectivityManager::class.java) as ConnectivityManager
        // Unregisters the same callback instance that was registered in onCreate, before the base
        // class tears down.
        connectivityManager.unregisterNetworkCallback(networkCallback)
        super.onDestroy()
    }

    /**
     * Does nothing by default. Subclasses override it to act once the debounce fires.
     */
    open fun onNetworkChange() {}

    override fun onSaveInstanceState(state: Bundle) {
        super.onSaveInstanceState(state)
        // Stores the flag so a recreated activity still rechecks access in onStart.
        state.putBoolean(UiVisibilityManager.decodeString(""), isExpectingCheckAuthOnStart)
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the activity becomes visible again, including after leaving for
        // the store, so the check repeats until access is granted.
        if (isExpectingCheckAuthOnStart) {
            doCheckAuth()
        }
    }
}
