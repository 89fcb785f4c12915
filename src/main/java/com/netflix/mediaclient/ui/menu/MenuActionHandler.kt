/*
 * Turns menu navigation events from the settings view model into screens, dialogs, toasts and
 * error logs on the hosting activity. observeMenuSettingsViewModelEvents subscribes to the view
 * model's navigateTo stream, and each event is routed through handleMenuEvent to one handler
 * method. Most of those methods build a URL or session key and start another activity. Account
 * settings goes further: it waits for game data, fetches an auto-login token and only then opens
 * the web view. Error handlers show a toast and also log an ErrorOccurred event.
 */
package com.netflix.mediaclient.ui.menu

import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.netflix.cl.Logger
import com.netflix.cl.model.AppView
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.UserProfileUtils
import com.netflix.mediaclient.ui.NetflixActivity
import com.netflix.mediaclient.ui.NetflixActivitySessionKeyGenerator
import com.netflix.mediaclient.ui.NetflixFragment
import com.netflix.mediaclient.ui.achievements.AchievementsActivity
import com.netflix.mediaclient.ui.identity.IdentityActivity
import com.netflix.mediaclient.ui.profiles_gate.ProfilesGateActivity
import com.netflix.mediaclient.ui.web_view.AccountWebViewActivity
import com.netflix.mediaclient.ui.web_view.ExternalLinkActivity
import com.netflix.mediaclient.util.DeviceInfo
import com.netflix.mediaclient.util.DialogUtils
import com.netflix.mediaclient.util.GameLauncher
import com.netflix.mediaclient.util.UrlBuilder
import com.netflix.nfgsdk.R
import agent.PlatformContextProvider
import app.net.ServiceUrlBuilder
import app.net.ServiceUrlLevel

/**
 * Holds the view model whose state and events drive the menu, and the activity that every screen
 * launch, toast and dialog uses.
 */
class MenuActionHandler(internal val viewModel: MenuSettingsViewModel, internal val activity: NetflixActivity) {
    /**
     * Refers to the same object as activity and is used where a Context is needed for toasts,
     * resources and device info.
     */
    internal val context: NetflixActivity = activity

    /**
     * These constants are decoded once, when the companion is initialized, and are shared by every
     * handler instance.
     */
    companion object {
        private val TAG = FetchMoreGamesBySectionParams.decode("")
        private val LOGOUT_ERROR_LOG_PREFIX = FetchMoreGamesBySectionParams.decode("")
        private val REFRESH_PROFILES_ERROR_LOG = FetchMoreGamesBySectionParams.decode("")
        private val REFRESH_PROFILES_ERROR_MESSAGE = FetchMoreGamesBySectionParams.decode("")
        private val PRIMARY_ACCOUNT_BASE_URL = FetchMoreGamesBySectionParams.decode("")
        private val SECONDARY_ACCOUNT_BASE_URL = FetchMoreGamesBySectionParams.decode("")
        private val DEFAULT_ACCOUNT_BASE_URL = FetchMoreGamesBySectionParams.decode("")
        private val ACCOUNT_SETTINGS_PATH = FetchMoreGamesBySectionParams.decode("")
        private val COMMUNITY_GUIDELINES_URL = FetchMoreGamesBySectionParams.decode("")
        private val HELP_URL = FetchMoreGamesBySectionParams.decode("")
        private val ACCOUNT_WEB_VIEW_SESSION_NAME = FetchMoreGamesBySectionParams.decode("")
        private val ACHIEVEMENTS_SESSION_NAME = FetchMoreGamesBySectionParams.decode("")
        private val COMMUNITY_GUIDELINES_SESSION_NAME = FetchMoreGamesBySectionParams.decode("")
        private val HELP_SESSION_NAME = FetchMoreGamesBySectionParams.decode("")
        private val IDENTITY_SESSION_NAME = FetchMoreGamesBySectionParams.decode("")
        private val PROFILES_GATE_SESSION_NAME = FetchMoreGamesBySectionParams.decode("")

        /**
         * Maps one event to exactly one handler call or loading callback, so adding an event type
         * means adding a branch here.
         */
        private fun handleMenuEvent(
            handler: MenuActionHandler,
            showLoadingScreen: () -> Unit,
            hideLoadingScreen: () -> Unit,
            menuCL: MenuCL,
            baseFragment: NetflixFragment,
            event: MenuSettingsViewModel.Event
        ) {
            when (event) {
                is MenuSettingsViewModel.Event.ShowRefreshProfilesError -> {
                    handler.showRefreshProfilesError()
                    showLoadingScreen.invoke()
                }
                MenuSettingsViewModel.Event.Close -> handler.closeMenu()
                is MenuSettingsViewModel.Event.ShowLogoutError -> handler.showLogoutError(event)
                MenuSettingsViewModel.Event.Loading -> hideLoadingScreen.invoke()
                is MenuSettingsViewModel.Event.OpenGameDetails -> handler.openGameDetails(event)
                is MenuSettingsViewModel.Event.OpenGameOrInPlayStore -> handler.openPlayStore(event)
                MenuSettingsViewModel.Event.OpenAchievements -> handler.openAchievements(menuCL)
                MenuSettingsViewModel.Event.OpenAccountSetting -> handler.openAccountSetting(baseFragment)
                MenuSettingsViewModel.Event.OpenCommunityGuidelines -> handler.openCommunityGuidelines()
                MenuSettingsViewModel.Event.OpenGameHandle -> handler.openGameIdentity()
                MenuSettingsViewModel.Event.OpenHelp -> handler.openHelp()
                MenuSettingsViewModel.Event.OpenProfileSelector -> handler.openProfileSelector()
                MenuSettingsViewModel.Event.SignOut -> handler.openSignOut()
            }
        }
    }

    /**
     * Returns true when it opened the profile selector because the current profile lacks a handle,
     * and false otherwise.
     */
    internal fun checkForceHandleCreation(): Boolean {
        // The comparison with true is needed because let on a null profile yields null, so a
        // missing profile counts as no redirect.
        if (viewModel.currentProfile?.let { UserProfileUtils.isHandleMissing(it) } == true) {
            openProfileSelector()
            return true
        }
        return false
    }

    /**
     * The profile selector may be started first, but the activity is finished in every case.
     */
    internal fun closeMenu() {
        checkForceHandleCreation()
        activity.finish()
    }

    /**
     * Must be called with a fragment whose lifecycle is active, since LiveData only delivers
     * events while the owner is started.
     */
    internal fun observeMenuSettingsViewModelEvents(
        baseFragment: NetflixFragment,
        menuCL: MenuCL,
        showLoadingScreen: () -> Unit,
        hideLoadingScreen: () -> Unit
    ) {
        // The loading callbacks are passed crosswise: a profile refresh error hides the loading screen, Loading shows it
        viewModel.navigateTo.observe(baseFragment, Observer { event ->
            handleMenuEvent(
                handler = this,
                showLoadingScreen = hideLoadingScreen,
                hideLoadingScreen = showLoadingScreen,
                menuCL = menuCL,
                baseFragment = baseFragment,
                event = event
            )
        })
    }

    /**
     * Chooses the account base URL for the current service level and requests an auto-login token
     * before opening it.
     */
    private fun onAboutGameChanged(handler: MenuActionHandler, game: MenuAboutGame) {
        val serviceUrlLevel = ServiceUrlBuilder.resolveLevel(handler.activity)
        // For TEST or DEVELOPMENT the primary base is used, for ALTERNATE the secondary, and for
        // any other level the default; ACCOUNT_SETTINGS_PATH is then appended to whichever base
        // was chosen.
        val baseUrl = when (serviceUrlLevel) {
            ServiceUrlLevel.TEST, ServiceUrlLevel.DEVELOPMENT -> PRIMARY_ACCOUNT_BASE_URL
            ServiceUrlLevel.ALTERNATE -> SECONDARY_ACCOUNT_BASE_URL
            else -> DEFAULT_ACCOUNT_BASE_URL
        } + ACCOUNT_SETTINGS_PATH
        // Nothing opens until the token arrives, and on failure only a toast is shown.
        handler.viewModel.fetchAutoLoginTokenAndOpenUrlInApp(
            onSuccess = { openAutoLoginUrl(baseUrl, game, handler, it) },
            onError = { handler.showAutoLoginTokenError() })
    }

    /**
     * The token and the game's esn are added to the URL, with the navigation container hidden,
     * before the in-app web view starts under a fresh session key.
     */
    private fun openAutoLoginUrl(baseUrl: String, game: MenuAboutGame, handler: MenuActionHandler, token: String) {
        val url = UrlBuilder.build(
            url = baseUrl,
            autoLoginToken = token,
            esn = game.esn,
            hideNavContainer = true
        )
        AccountWebViewActivity.startActivity(
            handler.activity,
            url,
            NetflixActivitySessionKeyGenerator.generate(ACCOUNT_WEB_VIEW_SESSION_NAME)
        )
    }

    private fun showAutoLoginTokenError() {
        Toast.makeText(context, R.string.inapp_webview_autologin_token_failure, Toast.LENGTH_SHORT).show()
    }

    internal fun openAccountSetting(baseFragment: NetflixFragment) {
        // Each value that aboutGame emits, including one already held, starts a token fetch. The
        // observer is removed when the fragment's view is destroyed.
        viewModel.aboutGame.observe(baseFragment.viewLifecycleOwner, Observer { game -> onAboutGameChanged(this, game) })
    }

    /**
     * The tap is logged before the activity starts, so it is recorded even if the launch fails.
     */
    internal fun openAchievements(menuCL: MenuCL) {
        menuCL.logAchievementsTapped()

        AchievementsActivity.startAchievementsActivity(
            activity,
            netflixActivitySessionKey = NetflixActivitySessionKeyGenerator.generate(ACHIEVEMENTS_SESSION_NAME)
        )
    }


    internal fun openCommunityGuidelines() {
        val baseUrl = COMMUNITY_GUIDELINES_URL
        // The source is null when no platform context is available, and it is passed on as is.
        val source = PlatformContextProvider.getPlatformContext()?.source
        val finalUrl = UrlBuilder.build(url = baseUrl, source = source, deviceInfo = DeviceInfo.getInfo(activity))

        // The profile's ucid is null when there is no current profile.
        ExternalLinkActivity.startActivity(
            activity,
            finalUrl,
            viewModel.currentProfile?.ucid,
            AppView.communityGuideline,
            NetflixActivitySessionKeyGenerator.generate(COMMUNITY_GUIDELINES_SESSION_NAME)
        )
    }

    /**
     * Both the game id and the shared metadata UUID come straight from the event.
     */
    internal fun openGameDetails(event: MenuSettingsViewModel.Event.OpenGameDetails) {
        GameLauncher.launchGame(event.gameId, activity, event.sharedMetadataUUID)
    }

    /**
     * Opens identity creation and flags whether the profile has no handle yet.
     */
    internal fun openGameIdentity() {
        // This is true when there is no profile, when fullHandle is null, or when it is empty. For
        // example, a profile whose handle is "" gives true.
        val noIdentity = viewModel.currentProfile?.fullHandle.isNullOrEmpty()
        IdentityActivity.startIdentityCreationActivity(
            activity,
            noIdentity,
            AppView.netflixGameMenu,
            NetflixActivitySessionKeyGenerator.generate(IDENTITY_SESSION_NAME)
        )
    }

    /**
     * Builds the help URL the same way as openCommunityGuidelines, but with the help view and its
     * own session name.
     */
    internal fun openHelp() {
        val baseUrl = HELP_URL

        val source = PlatformContextProvider.getPlatformContext()?.source

        val finalUrl = UrlBuilder.build(url = baseUrl, source = source, deviceInfo = DeviceInfo.getInfo(context))

        ExternalLinkActivity.startActivity(
            activity,
            finalUrl,
            viewModel.currentProfile?.ucid,
            AppView.help,
            NetflixActivitySessionKeyGenerator.generate(HELP_SESSION_NAME)
        )
    }

    /**
     * The package name, metadata UUID and universal deeplink from the event are passed to
     * GameLauncher.openPlayStore.
     */
    internal fun openPlayStore(event: MenuSettingsViewModel.Event.OpenGameOrInPlayStore) {
        GameLauncher.openPlayStore(activity, event.gamePackageName, event.sharedMetadataUUID, event.universalDeeplink)
    }

    /**
     * Starts the profiles gate for a result, using a newly generated session key.
     */
    internal fun openProfileSelector() {
        ProfilesGateActivity.startProfilesGatesActivityForResult(
            activity = activity,
            netflixActivityId = NetflixActivitySessionKeyGenerator.generate(PROFILES_GATE_SESSION_NAME)
        )
    }

    internal fun openSignOut() {
        // Cancel has no listener and only dismisses the dialog; confirming calls viewModel.logout.
        // A later ShowLogoutError event is routed back to showLogoutError.
        val dialog = AlertDialog.Builder(activity, R.style.CustomAlertDialogStyle)
            .setTitle(R.string.logout_confirmation_dialog_title)
            .setMessage(R.string.logout_confirmation_dialog_message)
            .setNegativeButton(R.string.label_cancel, null)
            .setPositiveButton(R.string.logout_confirmation_dialog_cta) { _, _ -> viewModel.logout() }
            .create()
        DialogUtils.showDialog(dialog)
    }

    /**
     * Reports a failed logout three ways: an error log line, a long toast, and an analytics event.
     */
    internal fun showLogoutError(event: MenuSettingsViewModel.Event.ShowLogoutError) {
        Log.e(TAG, LOGOUT_ERROR_LOG_PREFIX + event.message)
        Toast.makeText(context, context.resources.getText(R.string.nflx_logout_error), Toast.LENGTH_LONG)
            .show()
        val status = event.status
        // A null status message is replaced, so the details array always holds exactly one string.
        val message = status.message ?: ""
        // The error details carry the status code's name and its numeric value as text, under the
        // identity error type and the current game play session id.
        val errorOccurred = ErrorOccurred(
            null,
            ErrorType.identity,
            ErrorDetails(status.statusCode.name, status.statusCode.value.toString(), true, null, arrayOf(message)),
            NetflixPlatformProvider.gamePlaySessionId
        )
        Logger.INSTANCE.logEvent(errorOccurred)
    }

    /**
     * Reports a failed profile refresh as a network error, using the same toast and analytics
     * pattern as showLogoutError.
     */
    internal fun showRefreshProfilesError() {
        Log.e(TAG, REFRESH_PROFILES_ERROR_LOG)
        Toast.makeText(
            context,
            context.resources.getText(R.string.error_no_network_message),
            Toast.LENGTH_LONG
        ).show()
        // The same code string, "-3", is used both as the detail name and as its value.
        val errorCode = (-3).toString()
        // The fixed REFRESH_PROFILES_ERROR_MESSAGE is sent as the only message, because this path
        // has no status object to draw one from.
        val errorOccurred = ErrorOccurred(
            null,
            ErrorType.network,
            ErrorDetails(errorCode, errorCode, true, null, arrayOf(REFRESH_PROFILES_ERROR_MESSAGE)),
            NetflixPlatformProvider.gamePlaySessionId
        )
        Logger.INSTANCE.logEvent(errorOccurred)
    }

}
