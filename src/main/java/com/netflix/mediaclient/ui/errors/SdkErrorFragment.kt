/*
 * Shows a full-screen error for a status and sends the user's button press back to the host
 * activity. newInstance packs a status into the fragment arguments. onAttach captures the host as
 * the Listener and onCreateView builds the view binding. onViewCreated then rebuilds the status,
 * picks one of the shared Props presets, fills the title, message and buttons, logs an error event
 * and ends the render session. Each preset's Action is a companion function that takes the
 * Listener and calls one of its methods; the logout action goes through the UserAgent first.
 */
package com.netflix.mediaclient.ui.errors

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserAgentCallback
import com.netflix.mediaclient.ui.widget.NetflixTextButton
import com.netflix.mediaclient.util.NetworkErrors
import com.netflix.mediaclient.util.SlotDatabaseImpl
import com.netflix.mediaclient.util.StringUtils
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.internal.qoe.api.navigation.RenderCompletionReason
import databinding.DeleteSlotContinuation
import app.drm.ErrorReporter
import navigation.session.NavigationSessionEnder

/**
 * Fragment that displays the error screen details bound to a ViewBinding instance.
 */
class SdkErrorFragment : Fragment() {

    /**
     * Assigned in onCreateView; onViewCreated reads every view through it, so it relies on
     * onCreateView having returned successfully first.
     */
    private lateinit var binding: DeleteSlotContinuation
    /**
     * Set in onAttach from the host context. The preset actions receive it only through
     * onPrimaryActionClick and onSecondaryActionClick, which read it as fragment.listener.
     */
    private lateinit var listener: Listener

    companion object {
        const val TAG = ""

        /**
         * Each preset is a lazy companion value, built once on first use and then shared by every
         * fragment instance. Per-status differences are applied with copy, as in the login failure
         * branch, so the shared instance itself never changes.
         */
        private val gameUpdateProps by lazy {
            Props(
                titleResId = R.string.error_game_update_title,
                messageResId = R.string.error_game_update_message,
                primaryAction = Props.Action(
                    labelResId = R.string.error_game_update_cta,
                    action = ::goPlayStoreAndRetry,
                ),
                errorType = ErrorType.appStore,
            )
        }

        private fun goPlayStoreAndRetry(
            listener: Listener,
        ) {
            listener.onGoPlayStoreAndRetry()
        }

        /**
         * Chosen for status values from -119 to -90 when the cooldown tracker does not throttle;
         * its OK button kills the app through onKillApp.
         */
        private val gameRestartProps by lazy {
            Props(
                titleResId = R.string.error_game_restart_recommended_title,
                messageResId = R.string.error_game_restart_recommended_message,
                primaryAction = Props.Action(
                    labelResId = R.string.label_ok,
                    action = ::killAppOnGameRestart,
                ),
                errorType = ErrorType.drm,
            )
        }

        private fun killAppOnGameRestart(
            listener: Listener,
        ) {
            listener.onKillApp(SdkErrorActivity.decodeString(""))
        }

        /**
         * The throttled counterpart of gameRestartProps for the same range of values. Its text
         * suggests a device restart, but its button also kills the app.
         */
        private val deviceRestartProps by lazy {
            Props(
                titleResId = R.string.error_device_restart_recommended_title,
                messageResId = R.string.error_device_restart_recommended_message,
                primaryAction = Props.Action(
                    labelResId = R.string.label_ok,
                    action = ::killAppOnDeviceRestart,
                ),
                errorType = ErrorType.drm,
            )
        }

        private fun killAppOnDeviceRestart(
            listener: Listener,
        ) {
            listener.onKillApp(SdkErrorActivity.decodeString(""))
        }

        /**
         * Reached only through ordinal 101 in onViewCreated. Its button hands the host a reason
         * string through onFindMoreNetflixGames.
         */
        private val gameNoLongerAvailableProps by lazy {
            Props(
                titleResId = R.string.error_game_no_longer_available,
                messageResId = R.string.error_game_no_longer_available_description,
                primaryAction = Props.Action(
                    labelResId = R.string.error_cta_find_more_games_on_netflix,
                    action = ::findMoreNetflixGames,
                ),
                errorType = ErrorType.config,
            )
        }

        private fun findMoreNetflixGames(
            listener: Listener,
        ) {
            listener.onFindMoreNetflixGames(SdkErrorActivity.decodeString(""))
        }

        /**
         * Shares its title and message with noNetworkProps but differs in its action: OK closes
         * only this screen through onFinish instead of killing the app.
         */
        private val sessionNoNetworkProps by lazy {
            Props(
                titleResId = R.string.error_no_network_title,
                messageResId = R.string.error_no_network_message,
                primaryAction = Props.Action(
                    labelResId = R.string.label_ok,
                    action = ::finishScreen,
                ),
                errorType = ErrorType.network,
            )
        }

        private fun finishScreen(
            listener: Listener,
        ) {
            listener.onFinish()
        }

        private val noNetworkProps by lazy {
            Props(
                titleResId = R.string.error_no_network_title,
                messageResId = R.string.error_no_network_message,
                primaryAction = Props.Action(
                    labelResId = R.string.label_ok,
                    action = ::killAppOnNoNetwork,
                ),
                errorType = ErrorType.network,
            )
        }

        private fun killAppOnNoNetwork(
            listener: Listener,
        ) {
            listener.onKillApp(SdkErrorActivity.decodeString(""))
        }

        /**
         * The only preset with a secondaryAction, so it is the only one that makes the second
         * button visible. The buttons offer a retry or a logout.
         */
        private val tokensExceededProps by lazy {
            Props(
                titleResId = R.string.error_tokens_exceeded_title,
                messageResId = R.string.error_tokens_exceeded_message,
                primaryAction = Props.Action(
                    labelResId = R.string.error_try_again,
                    action = ::retryAction,
                ),
                secondaryAction = Props.Action(
                    labelResId = R.string.error_log_out,
                    action = ::logOut,
                ),
                errorType = ErrorType.identity,
            )
        }

        private fun retryAction(
            listener: Listener,
        ) {
            listener.onRetry()
        }

        /**
         * Runs the preset's primary callback with the listener captured in onAttach. The callback
         * decides what the host does, such as killing the app, retrying or finishing.
         */
        fun onPrimaryActionClick(props: Props, fragment: SdkErrorFragment, view: View) {
            props.primaryAction.action(fragment.listener)
        }

        /**
         * The !! holds because onViewCreated only installs this click handler when secondaryAction
         * is non-null.
         */
        fun onSecondaryActionClick(props: Props, fragment: SdkErrorFragment, view: View) {
            props.secondaryAction!!.action(fragment.listener)
        }

        private val sdkInitFailedProps by lazy {
            Props(
                titleResId = R.string.sdk_init_failed_title,
                messageResId = R.string.sdk_init_failed_message,
                primaryAction = Props.Action(
                    labelResId = R.string.label_ok,
                    action = ::killAppOnSdkInit,
                ),
                errorType = ErrorType.config,
            )
        }

        private fun killAppOnSdkInit(
            listener: Listener,
        ) {
            listener.onKillApp(SdkErrorActivity.decodeString(""))
        }

        /**
         * Finds the UserAgent through the platform's agent registry. If the platform, the registry
         * or the agent is null, the safe-call chain yields null, no logout is requested and the
         * screen stays open.
         */
        private fun logOut(
            listener: Listener,
        ) {
            // Attempt logout through the agent
            val platform = NetflixPlatformProvider.netflixPlatform
            val agentRegistry = platform?.agentRegistry
            val userAgent = agentRegistry?.findAgent(UserAgent::class.java) as UserAgent?
            userAgent?.requestNgpAccessLogout(
                UserAgent.LogoutReason.USER,
                createLogoutCallback(listener),
            )
        }

        private fun killAppOnLoginFailure(
            listener: Listener,
        ) {
            listener.onKillApp(SdkErrorActivity.decodeString(""))
        }

        /**
         * Only onLogoutComplete acts. It closes the screen through onFinish whatever the status,
         * so a failed logout finishes the screen as well.
         */
        private fun createLogoutCallback(
            listener: Listener,
        ) = object : UserAgentCallback {
            override fun onLoginComplete(
                status: Status,
                userId: String?,
                name: String?,
            ) {
                // no-op
            }

            override fun onLogoutComplete(
                status: Status,
                message: String?,
            ) {
                listener.onFinish()
            }

            override fun onProfileChangeComplete(
                status: Status,
                userId: String?,
                name: String?,
                localizedMessage: String?,
            ) {
                // no-op
            }

            fun onRefreshProfilesComplete(
                status: Status,
            ) {
                // no-op
            }
        }

        /**
         * Fallback for every status that no earlier branch matched. onViewCreated copies it with
         * the status's own showStatusMessage flag, so the status message can replace the preset
         * text.
         */
        private val loginFailureUnknownProps by lazy {
            Props(
                titleResId = R.string.error_login_failure_unknown_title,
                messageResId = R.string.error_login_failure_unknown_message,
                primaryAction = Props.Action(
                    labelResId = R.string.label_ok,
                    action = ::killAppOnLoginFailure,
                ),
                errorType = ErrorType.config,
            )
        }

        /**
         * Stores the status code as its integer value rather than the enum, together with the
         * message flag and the message, under the companion keys. onViewCreated rebuilds a status
         * from these arguments.
         */
        fun newInstance(
            status: com.netflix.mediaclient.android.app.Status,
        ): SdkErrorFragment {
            val fragment = SdkErrorFragment()
            fragment.arguments =
                Bundle().apply {
                    putInt(keyStatusCode, status.statusCode().value)
                    putBoolean(keyShowStatusMessage, status.shouldShowStatusMessage())
                    putString(keyMessage, status.message)
                }
            return fragment
        }

        /**
         * Bundle keys used by newInstance; they are assigned by the companion's init block.
         */
        private lateinit var keyShowStatusMessage: String
        internal lateinit var keyStatusCode: String
        internal lateinit var keyMessage: String

        /**
         * With action true it first calls itself with false, so the three assignments run twice.
         * The init block passes false, so they run once.
         */
        fun _SHIELD_FAKE_STRINGS(
            action: Boolean,
        ) {
            if (action) {
                _SHIELD_FAKE_STRINGS(action = false)
            }
            keyMessage = SdkErrorActivity.decodeString("")
            keyStatusCode = SdkErrorActivity.decodeString("")
            keyShowStatusMessage = SdkErrorActivity.decodeString("")
        }

        /**
         * Runs when the companion object is initialised, so the keys are assigned before
         * newInstance can put values under them.
         */
        init {
            _SHIELD_FAKE_STRINGS(action = false)
        }
    }

    /**
     * Properties for showing the error. The secondary action and the status message
     * flag have defaults.
     */
    data class Props(
        val titleResId: Int,
        val messageResId: Int,
        val primaryAction: Action,
        val secondaryAction: Action? = null,
        val showStatusMessage: Boolean = false,
        val errorType: ErrorType,
    ) {
        // A button label and the callback it triggers
        data class Action(
            val labelResId: Int,
            val action: (Listener) -> Unit,
        ) {
            /**
             * Holds the pieces that toString joins. Its init block fills them once, when this
             * companion is first initialised.
             */
            private companion object {
                private lateinit var actionSeparator: String
                private lateinit var toStringOpen: String

                fun _SHIELD_FAKE_STRINGS(
                    action: Boolean,
                ) {
                    if (action) {
                        _SHIELD_FAKE_STRINGS(action = false)
                    }
                    toStringOpen = SdkErrorActivity.decodeString("")
                    actionSeparator = SdkErrorActivity.decodeString("")
                }

                init {
                    _SHIELD_FAKE_STRINGS(action = false)
                }
            }

            /**
             * Replaces the data class default. It writes the opening piece, the label resource id,
             * a separator and the lambda's own toString, then closes with a parenthesis.
             */
            override fun toString() = buildString {
                append(toStringOpen)
                append(this@Action.labelResId)
                append(actionSeparator)
                append(this@Action.action)
                append(')')
            }
        }

        /**
         * Same pattern as in Action: the separators that toString joins are filled by this
         * companion's init block before toString can read them.
         */
        private companion object {
            private lateinit var messageSeparator: String
            private lateinit var primarySeparator: String
            private lateinit var secondarySeparator: String
            private lateinit var statusSeparator: String
            private lateinit var titleSeparator: String
            private lateinit var toStringOpen: String

            fun _SHIELD_FAKE_STRINGS(
                action: Boolean,
            ) {
                if (action) {
                    _SHIELD_FAKE_STRINGS(action = false)
                }
                secondarySeparator = SdkErrorActivity.decodeString("")
                statusSeparator = SdkErrorActivity.decodeString("")
                toStringOpen = SdkErrorActivity.decodeString("")
                titleSeparator = SdkErrorActivity.decodeString("")
                messageSeparator = SdkErrorActivity.decodeString("")
                primarySeparator = SdkErrorActivity.decodeString("")
            }

            init {
                _SHIELD_FAKE_STRINGS(action = false)
            }
        }

        /**
         * Writes every property in declaration order, each followed by its separator. A null
         * secondaryAction is appended as the text null, and primaryAction uses the custom Action
         * toString.
         */
        override fun toString() = buildString {
            append(toStringOpen)
            append(this@Props.titleResId)
            append(titleSeparator)
            append(this@Props.messageResId)
            append(messageSeparator)
            append(this@Props.primaryAction)
            append(primarySeparator)
            append(this@Props.secondaryAction)
            append(secondarySeparator)
            append(this@Props.showStatusMessage)
            append(statusSeparator)
            append(this@Props.errorType)
            append(')')
        }
    }

    interface Listener {
        fun onKillApp(reason: String)
        fun onFindMoreNetflixGames(reason: String)
        fun onGoPlayStoreAndRetry()
        fun onRetry()
        fun onFinish()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates without attaching to the container, because the fragment manager adds the
        // returned view itself.
        val view = inflater.inflate(R.layout.sdk_error_fragment, container, false)
        // Tracks the id of the child view being looked up, for the error message
        var missingId = R.id.centerGuideline
        // Each lookup sets missingId before searching, so when one returns null the exception
        // below names that resource. The guideline is only checked and is not kept in the binding.
        if (ViewBindings.findChildViewById<Guideline>(view, missingId) != null) {
            missingId = R.id.messageTextView
            val messageTextView = ViewBindings.findChildViewById<TextView>(view, missingId)
            if (messageTextView != null) {
                missingId = R.id.primaryActionButton
                val primaryActionButton = ViewBindings.findChildViewById<NetflixTextButton>(view, missingId)
                if (primaryActionButton != null) {
                    // The root of the layout must be a ConstraintLayout; otherwise this cast
                    // throws ClassCastException.
                    val rootLayout = view as ConstraintLayout
                    missingId = R.id.secondaryActionButton
                    val secondaryActionButton = ViewBindings.findChildViewById<NetflixTextButton>(view, missingId)
                    if (secondaryActionButton != null) {
                        missingId = R.id.titleTextView
                        val titleTextView = ViewBindings.findChildViewById<TextView>(view, missingId)
                        if (titleTextView != null) {
                            binding = DeleteSlotContinuation(
                                rootLayout,
                                messageTextView,
                                primaryActionButton,
                                secondaryActionButton,
                                titleTextView,
                            )
                            // Returning here skips the throw below; every later step of
                            // onViewCreated depends on this binding.
                            return rootLayout
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId still holds the id of the view that
        // failed.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException(SdkErrorActivity.decodeString("") + resourceName)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Logic to determine the error type and set the view properties
        val lastErrorCodeValue = SdkErrorActivity.getLastErrorCodeValue(view.context)
        // Rebuilds the status from the arguments written by newInstance, together with the last
        // error code value read through the context.
        val status = SlotDatabaseImpl.fromBundle(requireArguments(), lastErrorCodeValue)
        val statusCode = status.statusCode
        val intValue = statusCode.value
        val props = when {
            // These four codes are checked before the network test, so they always get the preset
            // that only closes the screen, even if isNetworkError would also accept them.
            intValue == -401 || intValue == -420 || intValue == -403 || intValue == -402 -> sessionNoNetworkProps

            NetworkErrors.isNetworkError(statusCode) -> noNetworkProps

            // The range is inclusive at both ends. For example, -95 chooses deviceRestartProps
            // when the tracker throttles and gameRestartProps otherwise.
            intValue <= -90 && intValue >= -119 ->
                if (ErrorReporter.cooldownTracker.shouldThrottle(context, statusCode)) {
                    deviceRestartProps
                } else {
                    gameRestartProps
                }

            // Remaining known status codes, matched by enum ordinal
            else -> when (statusCode.ordinal) {
                // Matches on the enum's ordinal, not its value, so the declaration order of the
                // status code enum decides which preset appears. Ordinal 90 maps to
                // noNetworkProps, and so does the earlier network branch.
                97 -> gameUpdateProps
                98 -> sdkInitFailedProps
                92, 91 -> tokensExceededProps
                101 -> gameNoLongerAvailableProps
                90 -> noNetworkProps
                else -> loginFailureUnknownProps.copy(showStatusMessage = status.shouldShowStatusMessage())
            }
        }

        // Bind the title and the message followed by the error code
        binding.titleTextView.setText(props.titleResId)
        // With showStatusMessage set, the status's own message replaces the preset text. In both
        // cases the separator and the formatted error code follow, for example the preset message,
        // the separator, then error_code filled with the code's toString.
        binding.messageTextView.setText(
            (if (props.showStatusMessage) status.message else getString(props.messageResId))
                    + StringUtils.Separator
                    + getString(R.string.error_code, statusCode.toString()),
        )

        // Bind the action buttons
        binding.primaryActionButton.setText(props.primaryAction.labelResId)
        // The click handler captures the chosen props, so a later tap always runs the action
        // picked when the view was bound.
        binding.primaryActionButton.setOnClickListener {
            SdkErrorFragment.onPrimaryActionClick(props, this, it)
        }
        // When the preset has no secondary action the button is set to GONE, so it takes no space
        // in the layout.
        if (props.secondaryAction != null) {
            binding.secondaryActionButton.visibility = View.VISIBLE
            binding.secondaryActionButton.setText(props.secondaryAction.labelResId)
            binding.secondaryActionButton.setOnClickListener {
                SdkErrorFragment.onSecondaryActionClick(props, this, it)
            }
        } else {
            binding.secondaryActionButton.visibility = View.GONE
        }

        // Post error event to logging service
        Logger.logEvent(
            ErrorOccurred(
                null,
                props.errorType,
                ErrorDetails(status.message, intValue.toString(), true, null, null),
                NetflixPlatformProvider.gamePlaySessionId,
            ),
        )
        // Runs after the ErrorOccurred event, which carries the preset's errorType and the integer
        // code as text, has been logged. The render session ends with ERROR only when the fragment
        // is attached to an activity.
        val activity = activity
        if (activity != null) {
            NavigationSessionEnder.endRenderSession(activity, RenderCompletionReason.ERROR)
        }
    }

    override fun onAttach(
        context: Context
    ) {
        // The cast below runs after the super call. A host that is not a Listener fails with
        // IllegalStateException, and the message starts with the context's toString.
        super.onAttach(context)

        // The context must implement Listener
        listener = context as? Listener ?: throw IllegalStateException(
            context.toString() + SdkErrorActivity.decodeString("")
        )
    }
}
