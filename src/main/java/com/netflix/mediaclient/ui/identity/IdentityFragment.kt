/*
 * Runs a screen where the user creates or edits a public handle. It binds the layout, attaches to
 * an activity-scoped IdentityViewModel and reacts to its LiveData streams: profile, UI events,
 * suggested handle, suggest-button state and tooltip flag. Each text change is checked locally for
 * length and pattern. Valid input that differs from the current handle starts a server
 * availability check, and the result arrives as an event that sets the helper text, border and
 * save button. Saving calls setHandle and shows a spinner, and the SetHandleResult event either
 * finishes the activity with RESULT_OK or shows a dialog and logs ErrorOccurred.
 */
package com.netflix.mediaclient.ui.identity

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.Html
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.Toolbar
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.widget.NestedScrollView
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.netflix.android.widgetry.utils.compose.ComposeViewOverlayManager
import com.netflix.cl.Logger
import com.netflix.cl.model.AppView
import com.netflix.cl.model.CommandValue
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.Selected
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.hawkins.consumer.tokens.Theme
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.NetflixActivity
import com.netflix.mediaclient.ui.NetflixFragment
import com.netflix.mediaclient.ui.identity.IdentityViewModel.HandleCheckError
import com.netflix.mediaclient.ui.identity.IdentityViewModel.SuggestHandleState
import com.netflix.mediaclient.ui.identity.interstitial.InterstitialDialogFragment
import com.netflix.mediaclient.ui.widget.NetflixImageView
import com.netflix.mediaclient.ui.widget.NetflixTextButton
import com.netflix.mediaclient.ui.widget.NetflixTextView
import com.netflix.mediaclient.ui.widget.tooltip.HawkinsTooltip
import com.netflix.mediaclient.ui.widget.tooltip.showTooltip
import com.netflix.mediaclient.util.NetworkUtils
import com.netflix.mediaclient.util.StringUtils
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.databinding.IdentityFragmentBinding
import com.netflix.nfgsdk.internal.graphql.data.fragment.AlertFields
import com.netflix.nfgsdk.internal.playeridentity.network.CheckHandleAvailabilityRequest
import com.netflix.nfgsdk.internal.playeridentity.network.SetHandleRequest
import com.netflix.nfgsdk.internal.qoe.api.navigation.RenderCompletionReason
import app.activity.AgentRegistry
import app.session.HandleStatus
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import navigation.session.NavigationSessionEnder
import security.tracking.ErrorLogger
import security.tracking.EventLogger

/**
 * Owns no handle data itself: every network request goes through the view model, and this class
 * only maps results onto views and dialogs.
 */
class IdentityFragment : NetflixFragment() {
    private lateinit var binding: IdentityFragmentBinding

    private lateinit var viewModel: IdentityViewModel
    private lateinit var overlayManager: ComposeViewOverlayManager

    /**
     * True only when the fragment starts without saved state; onProfileChanged writes the
     * profile's handle into the field and sets up suggestion only while it is true.
     */
    private var isInitialLoad = true
    /**
     * Latest profile from the view model, possibly null; validateHandleInput compares typed text
     * against its fullHandle, ignoring case.
     */
    private var userProfile: UserProfile? = null
    /**
     * Set in onProfileChanged when the profile has no handle; it is then passed to setHandle and
     * suggestHandle and chooses the analytics view for Learn More.
     */
    private var isHandleCreation = false
    /**
     * onNetworkChange re-runs validation only while this is set, and validateHandleInput clears it
     * at the end of every run.
     */
    private var needsRevalidation = false
    /**
     * Delayed coroutine that reveals loadingView; it is cancelled when a new check starts or a
     * result event arrives, so quick replies never show the spinner.
     */
    private var handleCheckJob: Job? = null
    /**
     * Wait before the checking spinner appears: one second.
     */
    private val debounceDuration = 1.toDuration(DurationUnit.SECONDS)
    private val eventLogger = EventLogger()
    private val errorLogger = ErrorLogger(eventLogger)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.identity_fragment, container, false)

        // Bind the layout, failing on the first required view that is missing
        fun missingView(id: Int): Nothing =
            throw NullPointerException(IdentityViewModel.decodeString("") + view.resources.getResourceName(id))

        // Required views go through missingView, so a layout lacking any of them fails here rather
        // than later inside a listener.
        val handleCreationButton = ViewBindings.findChildViewById<NetflixTextButton>(view, R.id.handle_creation_button)
            ?: missingView(R.id.handle_creation_button)
        ViewBindings.findChildViewById<FrameLayout>(view, R.id.handle_creation_button_container)
        val handleDesc = ViewBindings.findChildViewById<NetflixTextView>(view, R.id.handle_desc)
            ?: missingView(R.id.handle_desc)
        val handleEntryContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.handle_entry_container)
            ?: missingView(R.id.handle_entry_container)
        val handleHelperText = ViewBindings.findChildViewById<NetflixTextView>(view, R.id.handle_helper_text)
            ?: missingView(R.id.handle_helper_text)
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.handle_helper_text_container)
            ?: missingView(R.id.handle_helper_text_container)
        ViewBindings.findChildViewById<NetflixImageView>(view, R.id.handle_image)
            ?: missingView(R.id.handle_image)
        val handleInputField = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.handle_input_field)
            ?: missingView(R.id.handle_input_field)
        val handleTextCounter = ViewBindings.findChildViewById<NetflixTextView>(view, R.id.handle_text_counter)
            ?: missingView(R.id.handle_text_counter)
        val handleTextInputLayout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.handle_text_input_layout)
            ?: missingView(R.id.handle_text_input_layout)
        val handleTitle = ViewBindings.findChildViewById<NetflixTextView>(view, R.id.handle_title)
            ?: missingView(R.id.handle_title)
        val handleToolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.handle_toolbar)
            ?: missingView(R.id.handle_toolbar)
        val learnMoreButton = ViewBindings.findChildViewById<NetflixTextButton>(view, R.id.learn_more_button)
            ?: missingView(R.id.learn_more_button)
        val loadingIndicator = ViewBindings.findChildViewById<ProgressBar>(view, R.id.loading_indicator)
            ?: missingView(R.id.loading_indicator)
        // loadingView has no missingView fallback, so it may be null, and every later use goes
        // through ?.
        val loadingView = ViewBindings.findChildViewById<ProgressBar>(view, R.id.loading_view)
        val suggestHandleButton = ViewBindings.findChildViewById<AppCompatImageButton>(view, R.id.suggest_handle_button)
            ?: missingView(R.id.suggest_handle_button)
        // The root is cast to NestedScrollView; a layout whose root is another type throws
        // ClassCastException here.
        binding = IdentityFragmentBinding(
            view as NestedScrollView, handleCreationButton, handleDesc, handleEntryContainer, handleHelperText,
            handleInputField, handleTextCounter, handleTextInputLayout, handleTitle, handleToolbar,
            learnMoreButton, loadingIndicator, loadingView, suggestHandleButton
        )

        // Set up ViewModel
        val sharedVM = requireActivity()
        // Scoped to the activity, so the same view model survives view recreation and keeps state
        // such as the text saved in onSaveInstanceState.
        viewModel = ViewModelProvider(sharedVM, IdentityViewModelFactory()).get(IdentityViewModel::class.java)
        // Hosts the Compose tooltip above the activity's views; showSuggestTooltip uses it.
        overlayManager = ComposeViewOverlayManager(sharedVM)
        // A non-null bundle means recreation, so the profile observer will not overwrite the
        // field.
        isInitialLoad = savedInstanceState == null

        // Set up observers
        viewModel.uiEvents.observe(viewLifecycleOwner) { onViewEvent(it) }
        // fetchProfilesList triggers loading; the profile arrives through this observer into
        // onProfileChanged.
        viewModel.profile.observe(viewLifecycleOwner) { onProfileChanged(it) }
        viewModel.fetchProfilesList()
        viewModel.suggestedHandle.observe(viewLifecycleOwner) { onSuggestedHandle(it) }
        viewModel.showSuggestHandleTooltip.observe(viewLifecycleOwner) { onShowTooltipChanged(it) }

        // Set up listeners
        binding.handleToolbar.setNavigationOnClickListener { onNavigateBack(it) }
        // Save is enabled only by showHandleAvailable or a HIDE_ERROR result; resetHandleInput and
        // error results disable it.
        binding.handleCreationButton.setOnClickListener { onSaveClicked(it) }

        // Max length of text field
        binding.handleTextInputLayout.counterMaxLength = viewModel.maxLength

        // Set up suggest button
        binding.suggestHandleButton.apply {

            // Inside apply, this is the suggest button, so each state change updates its
            // visibility and enabled flag.
            viewModel.suggestHandleState.observe(viewLifecycleOwner) {
                updateSuggestButton(this, it)
            }

            setOnClickListener { onSuggestClicked(it) }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Signal that the view has finished rendering
        context?.let {
            // Closes the render session as RENDERED once the view exists; it is skipped if the
            // fragment has no context.
            NavigationSessionEnder.endRenderSession(it, RenderCompletionReason.RENDERED)
        }
    }

    /**
     * Hands the current text to the view model before state is saved, because after recreation
     * isInitialLoad is false and the profile observer leaves the field alone.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // Save state of edit text field
        viewModel.updateEditTextFieldForStateRestore(binding.handleInputField.text.toString())
        super.onSaveInstanceState(outState)
    }

    /**
     * Focus changes swap the input padding through onInputFocusChanged.
     */
    private fun setupFocusListener() {
        // Update padding when focused/blurred
        binding.handleInputField.setOnFocusChangeListener { v, hasFocus -> onInputFocusChanged(v, hasFocus) }
    }

    /**
     * Called by the text listener on every edit and by onNetworkChange. It first updates the
     * counter and cancels in-flight suggestion and availability work. It then branches on length:
     * 1 up to minLength-1 gives TOO_SHORT_COUNT; above maxLength gives MAX_COUNT_EXCEEDED; 0
     * resets; anything else is matched against the regex. For example, with minLength 3 and
     * maxLength 20, "ab" is too short, a 21-character entry is too long, and "abc" goes to the
     * regex.
     */
    private fun validateHandleInput(fullHandle: String) {
        // Adjust character counter
        binding.handleTextCounter.text =
            getString(R.string.handle_character_counter, fullHandle.length.toString())
        // Cancelling first keeps a stale suggestion or an availability reply for older text from
        // overwriting the result for the current text.
        viewModel.cancelSuggestHandleJob()
        viewModel.cancelHandleAvailabilityCheck()
        when (fullHandle.length) {
            in 1 until viewModel.minLength -> {
                // A local failure is still reported as a validation session: an ERROR result with
                // alert code -200 is built, shown and passed to endValidateInputCLSession.
                viewModel.startValidateInputCLSession()
                val cLresult = CheckHandleAvailabilityRequest.Result(
                    HandleStatus.ERROR,
                    viewModel.createAlertFieldsWithErrorCodeForCL((-200).toString())
                )
                showCheckResult(cLresult, HandleCheckError.TOO_SHORT_COUNT)
                viewModel.endValidateInputCLSession(cLresult)
            }
            in viewModel.maxLength + 1..Int.MAX_VALUE -> {
                // Same local -200 error result as the too-short branch, shown with the too-long
                // message unless the alert carries its own subtitle.
                val cLresult = CheckHandleAvailabilityRequest.Result(
                    HandleStatus.ERROR,
                    viewModel.createAlertFieldsWithErrorCodeForCL((-200).toString())
                )
                viewModel.startValidateInputCLSession()
                showCheckResult(cLresult, HandleCheckError.MAX_COUNT_EXCEEDED)
                viewModel.endValidateInputCLSession(cLresult)
            }
            // Empty input clears the helper text and styling and leaves save disabled.
            0 -> {
                viewModel.cancelHandleAvailabilityCheck()
                resetHandleInput()
            }
            else -> {
                // Only text matching the view model's regex reaches the server or the
                // already-yours check.
                if (viewModel.regex.matches(fullHandle)) {
                    // If the current handle matches the users handle, show it as available
                    if (userProfile?.fullHandle?.equals(fullHandle, ignoreCase = true) == true) {
                        // Text that equals the profile's current handle, ignoring case, counts as
                        // available with no server call, so re-saving an unchanged handle stays
                        // possible.
                        showHandleAvailable()
                    } else {
                        // Clear any pending handle checks
                        handleCheckJob?.cancel()

                        // Clear the previous result and its styling
                        resetHandleInput()

                        // Launch a delayed coroutine for the pending availability check
                        handleCheckJob = viewLifecycleOwner.lifecycleScope.launch {
                            // Suspends for debounceDuration and only then shows loadingView; the
                            // availability request started below runs at once, and a reply within
                            // a second cancels this job before the spinner appears.
                            showCheckingAfterDelay()
                        }

                        // Start the availability check
                        viewModel.checkHandleAvailability(fullHandle)
                    }
                } else {
                    // Text within the length range but failing the regex is reported as
                    // INVALID_CHAR with the same -200 error result.
                    val cLresult = CheckHandleAvailabilityRequest.Result(
                        HandleStatus.ERROR,
                        viewModel.createAlertFieldsWithErrorCodeForCL((-200).toString())
                    )
                    viewModel.startValidateInputCLSession()
                    showCheckResult(cLresult, HandleCheckError.INVALID_CHAR)
                    viewModel.endValidateInputCLSession(cLresult)
                }
            }
        }

        // Any completed validation clears the pending revalidation, whichever branch ran.
        needsRevalidation = false
    }

    /**
     * Called from outside this class; it re-validates the current text only if needsRevalidation
     * is set.
     */
    fun onNetworkChange() {
        if (needsRevalidation) {
            validateHandleInput(binding.handleInputField.text.toString())
        }
    }

    /**
     * ENABLED shows a clickable button, DISABLED shows it greyed out, and null or any other state
     * hides it and removes it from layout.
     */
    private fun updateSuggestButton(suggestButton: AppCompatImageButton, state: SuggestHandleState?) {
        when (state) {
            SuggestHandleState.ENABLED -> {
                suggestButton.isEnabled = true
                suggestButton.visibility = View.VISIBLE
            }

            SuggestHandleState.DISABLED -> {
                suggestButton.isEnabled = false
                suggestButton.visibility = View.VISIBLE
            }

            else -> {
                suggestButton.isEnabled = false
                suggestButton.visibility = View.GONE
            }
        }
    }

    /**
     * Runs inside handleCheckJob; cancellation during delay means the spinner is never shown.
     */
    private suspend fun showCheckingAfterDelay() {
        delay(debounceDuration)
        binding.loadingView?.visibility = View.VISIBLE
    }

    /**
     * Only HandleAvailabilityResult and SetHandleResult events are handled; any other event type
     * is ignored.
     */
    private fun onViewEvent(event: IdentityViewModel.Event) {
        if (event is IdentityViewModel.Event.HandleAvailabilityResult) {
            // A reply has arrived, so the delayed spinner must not appear afterwards.
            handleCheckJob?.cancel()
            event.status?.let {
                // A null status is ignored and leaves the current styling as it is.
                if (it.status == HandleStatus.SUCCESS) {
                    showHandleAvailable()
                } else {
                    // Taken, rejected or not-available handles get error styling with save
                    // disabled. DNS, server and request failures map to HIDE_ERROR, which keeps
                    // save enabled so the problem surfaces on save instead. ERROR maps to
                    // INVALID_CHAR, and any other status is treated as HIDE_ERROR.
                    when (it.status) {
                        HandleStatus.SUCCESS -> null // This won't happen
                        HandleStatus.NOT_AVAILABLE,
                        HandleStatus.HANDLE_TAKEN,
                        HandleStatus.HANDLE_REJECTED -> HandleCheckError.NOT_AVAILABLE
                        HandleStatus.DNS_ERROR,
                        HandleStatus.SERVER_ERROR,
                        HandleStatus.REQUEST_FAILED -> HandleCheckError.HIDE_ERROR
                        HandleStatus.ERROR -> HandleCheckError.INVALID_CHAR
                        else -> HandleCheckError.HIDE_ERROR
                    }?.let { errorType ->
                        showCheckResult(it, errorType)
                    }
                }
            }
        } else if (event is IdentityViewModel.Event.SetHandleResult) {
            // The save outcome is handled by onSetHandleResult.
            onSetHandleResult(event.status)
        }
    }

    /**
     * The server alert's subtitle always wins over the local message, even for HIDE_ERROR. For
     * example, a NOT_AVAILABLE result with no alert shows handle_error_not_available, while
     * HIDE_ERROR with no alert shows an empty message.
     */
    private fun showCheckResult(
        cLresult: CheckHandleAvailabilityRequest.Result,
        error: HandleCheckError
    ) {
        val subtitle = cLresult.alert?.subtitle?.localizedStringFields?.text
            ?: when (error) {
                HandleCheckError.INVALID_CHAR -> getString(R.string.handle_error_invalid_character)
                HandleCheckError.MAX_COUNT_EXCEEDED -> getString(R.string.handle_error_dialog_message_long, viewModel.maxLength)
                HandleCheckError.TOO_SHORT_COUNT -> getString(R.string.handle_error_dialog_message_short, viewModel.minLength)
                HandleCheckError.HIDE_ERROR -> ""
                else -> getString(R.string.handle_error_not_available)
            }

        // The message always goes into the layout's error slot, including the empty HIDE_ERROR
        // text.
        showHandleMessage(subtitle, true)

        // If we need to hide the error, allow saving. Otherwise, disable saving and apply error styling.
        if (error != HandleCheckError.HIDE_ERROR) {
            // Error styling needs both the red border on the container and the error colour on the
            // helper text; resetHandleInput restores both.
            binding.handleEntryContainer.setBackgroundResource(R.drawable.handle_input_error_background)
            binding.handleHelperText.setTextColor(resources.getColor(R.color.handle_input_text_border_error, null))
            binding.handleCreationButton.isEnabled = false
        } else {
            binding.handleCreationButton.isEnabled = true
        }

        // The check is finished either way, so the checking spinner is hidden.
        binding.loadingView?.visibility = View.GONE
    }

    /**
     * Writes the message to the custom helper view and to exactly one of the Material error or
     * helper slots, clearing the other so both never show at once.
     */
    private fun showHandleMessage(message: String?, error: Boolean) {
        // Show message in corresponding font color underneath the handle field
        binding.handleHelperText.text = message

        if (error) {
            //Material InputLayout will display in Error state
            binding.handleTextInputLayout.helperText = null
            binding.handleTextInputLayout.error = message
        } else {
            //Material InputLayout will display in Helper state
            binding.handleTextInputLayout.helperText = message
            binding.handleTextInputLayout.error = null
        }
    }

    /**
     * Passed as the dismiss callback to the alert dialog; dismissing takes no further action.
     */
    private fun onAlertDialogDismissed() {
    }

    /**
     * Passed as the dismiss callback to the error dialog; dismissing takes no further action.
     */
    private fun onErrorDialogDismissed() {
    }

    /**
     * Shows nothing unless the host is a NetflixActivity. The title, message and button label come
     * from the alert when present, with local strings as fallbacks.
     */
    private fun showAlertDialog(alertFields: AlertFields?) {
        val activity = activity

        if (activity is NetflixActivity) {
            val title = alertFields?.title?.localizedStringFields?.text
                ?: getString(R.string.handle_error_dialog_title)

            var message = alertFields?.subtitle?.localizedStringFields?.text
                ?: getString(R.string.handle_error_dialog_message_generic)

            // Only present the error code for the custom codes -200 to -202.
            val errorCode = alertFields?.text?.toInt()?.let {
                // The alert text must parse as an integer here. Only -200, -201 and -202 map to a
                // status code; any other number gives null, and no code line is added.
                when (it) {
                    -200 -> StatusCode.HANDLE_ERROR_200
                    -201 -> StatusCode.HANDLE_ERROR_201
                    -202 -> StatusCode.HANDLE_ERROR_202
                    else -> null
                }
            }

            errorCode?.let {
                // Appends the code on a new line. For example, alert text "-201" yields the
                // message followed by the error_code string filled with HANDLE_ERROR_201.
                message += "${StringUtils.NEW_LINE}${getString(R.string.error_code, it.toString())}"
            }

            val buttonText = alertFields?.caption?.label?.localizedStringFields?.text
                ?: getString(R.string.label_ok)

            // Uses the overload that takes a button label, which differs from showErrorDialog's
            // call.
            activity.displayServiceAgentDialog(title, message, buttonText, ::onAlertDialogDismissed, true)
        }
    }

    /**
     * Unlike showAlertDialog, this casts directly, so it needs an attached NetflixActivity; a null
     * title falls back to the generic handle error title.
     */
    private fun showErrorDialog(title: String?, message: String?) {
        val activity: NetflixActivity = activity as NetflixActivity

        activity.displayServiceAgentDialog(title
            ?: getString(R.string.handle_error_dialog_title), message, ::onErrorDialogDismissed, true)
    }

    /**
     * Horizontal padding is always 16dp. An empty, unfocused field gets 2dp top and 8dp bottom;
     * otherwise the values swap to 8dp top and 2dp bottom. Conversion uses the system display
     * metrics, so at density 2.0, 16dp becomes 32px.
     */
    private fun updateInputPadding(empty: Boolean, focused: Boolean) {
        if (empty && !focused) {
            binding.handleTextInputLayout.setPadding(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().getDisplayMetrics()).toInt(),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().getDisplayMetrics()).toInt(),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().getDisplayMetrics()).toInt(),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().getDisplayMetrics()).toInt()
            )
        } else {
            binding.handleTextInputLayout.setPadding(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().getDisplayMetrics()).toInt(),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().getDisplayMetrics()).toInt(),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().getDisplayMetrics()).toInt(),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().getDisplayMetrics()).toInt()
            )
        }
    }

    /**
     * newInstance takes no arguments; all data comes from the shared view model.
     */
    companion object {
        const val TAG = ""

        fun newInstance(): IdentityFragment {
            return IdentityFragment()
        }
    }

    /**
     * Replaces the click listener on each profile change. isHandleCreation is read at click time
     * to pick the analytics view, then the interstitial opens with the avatar and name captured
     * here.
     */
    private fun setLearnMoreListener(avatarUrl: String?, name: String?) {
        binding.learnMoreButton.setOnClickListener {
            val action = Selected(
                AppView.learnMoreButton,
                if (isHandleCreation) AppView.createPublicHandle else AppView.editPublicHandle,
                CommandValue.LearnMoreCommand,
                null
            )
            Logger.INSTANCE.logEvent(action)

            activity?.let {
                InterstitialDialogFragment.newInstance(avatarUrl, name).show(it.supportFragmentManager, IdentityViewModel.decodeString(""))
            }
        }
    }

    /**
     * Restores the save button and hides the spinner first, for every outcome including null,
     * undoing what onSaveClicked set.
     */
    private fun onSetHandleResult(status: SetHandleRequest.Result?) {
        // Enable save button immediately
        binding.handleCreationButton.isEnabled = true
        binding.loadingIndicator.visibility = View.GONE
        binding.handleCreationButton.textScaleX = 1f

        if (status != null) {
            when (status.status) {
                // Success reports RESULT_OK with an empty intent and closes the activity.
                HandleStatus.SUCCESS -> {
                    // Finish the activity after successfully setting the handle
                    val returnIntent = Intent()
                    activity?.setResult(Activity.RESULT_OK, returnIntent)
                    activity?.finish()
                }

                // A no-network outcome, which can come from the server or from onSaveClicked when
                // offline, shows the no-network dialog and logs NETWORK_ERROR's status code.
                HandleStatus.DNS_ERROR -> {
                    showErrorDialog(
                        getString(R.string.error_no_network_title),
                        getString(R.string.error_no_network_message)
                    )
                    Logger.INSTANCE.logEvent(
                        ErrorOccurred(
                            null,
                            ErrorType.network,
                            ErrorDetails(
                                AgentRegistry.NETWORK_ERROR.getStatusCode().name,
                                AgentRegistry.NETWORK_ERROR.getStatusCode().value.toString(),
                                true,
                                null,
                                arrayOf(IdentityViewModel.decodeString(""))
                            ),
                            NetflixPlatformProvider.gamePlaySessionId)
                    )
                }

                // Server and request failures share the generic failure dialog and log
                // GENERIC_ERROR's status code.
                HandleStatus.SERVER_ERROR,
                HandleStatus.REQUEST_FAILED -> {
                    showErrorDialog(
                        getString(R.string.error_login_failure_unknown_title),
                        getString(R.string.error_login_failure_unknown_message)
                    )
                    Logger.INSTANCE.logEvent(
                        ErrorOccurred(
                            null,
                            ErrorType.network,
                            ErrorDetails(
                                AgentRegistry.GENERIC_ERROR.getStatusCode().name,
                                AgentRegistry.GENERIC_ERROR.getStatusCode().value.toString(),
                                true,
                                null,
                                arrayOf(IdentityViewModel.decodeString(""))
                            ),
                            NetflixPlatformProvider.gamePlaySessionId)
                    )
                }

                else -> {
                    // Any other status shows the server's alert and logs its text as both the
                    // error name and code, using "-1" when the alert has no text.
                    showAlertDialog(status.alert)
                    val alertText =
                        status.alert?.text
                            ?: (-1).toString()
                    Logger.INSTANCE.logEvent(
                        ErrorOccurred(
                            null,
                            ErrorType.network,
                            ErrorDetails(
                                alertText,
                                alertText,
                                true,
                                null,
                                arrayOf(IdentityViewModel.decodeString(""))
                            ),
                            NetflixPlatformProvider.gamePlaySessionId)
                    )
                }
            }
        }
    }

    /**
     * Padding depends on both emptiness and focus, so each focus change recomputes it from the
     * current text.
     */
    private fun onInputFocusChanged(view: View, hasFocus: Boolean) {
        updateInputPadding(binding.handleInputField.text?.isEmpty() == true, hasFocus)
    }

    /**
     * Saving is attempted only when the network is available. It then disables the button, shows
     * loadingIndicator and shrinks the label's horizontal scale to 0 until onSetHandleResult
     * restores it.
     */
    private fun onSaveClicked(clicked: View) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            viewModel.setHandle(binding.handleInputField.text.toString(), isHandleCreation)

            // While setting the handle, show the circular progress bar
            binding.handleCreationButton.isEnabled = false
            binding.loadingIndicator.visibility = View.VISIBLE

            // Make button text invisible
            binding.handleCreationButton.textScaleX = 0f
        } else {
            // Without a network connection, handle it as a no-network result
            onSetHandleResult(SetHandleRequest.Result(HandleStatus.DNS_ERROR, null, null))
        }
    }

    /**
     * Passes true as the first argument, where the automatic suggestion in onProfileChanged passes
     * false.
     */
    private fun onSuggestClicked(it: View) {
        viewModel.suggestHandle(true, isHandleCreation)
    }

    /**
     * The view model is told the tooltip was shown whatever the dismissal flag is.
     */
    private fun onTooltipDismissed(disappearing: Boolean) {
        viewModel.suggestHandleTooltipShown()
    }

    /**
     * An empty suggestion is ignored. Otherwise setText fires the text listener, so the suggestion
     * is validated like typed text.
     */
    private fun onSuggestedHandle(userHandle: String) {
        if (userHandle.isNotEmpty()) {
            binding.handleInputField.setText(userHandle)
            updateInputPadding(userHandle.isEmpty(), binding.handleInputField.hasFocus())
        }
    }

    /**
     * The tooltip needs a laid-out anchor. If the button is not laid out yet, a one-shot global
     * layout listener waits for the first pass, removes itself and then shows the tooltip.
     */
    private fun onShowTooltipChanged(show: Boolean?) {
        if (show == true) {
            binding.suggestHandleButton?.let {
                if (it.isLaidOut) {
                    // If already laid out, show the tooltip
                    showSuggestTooltip(it)
                } else {
                    // Add a listener to show the tooltip once laid out
                    it.viewTreeObserver.addOnGlobalLayoutListener(object : OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            // Ensure that the listener is removed
                            it.viewTreeObserver.removeOnGlobalLayoutListener(this)

                            // Show the tooltip
                            showSuggestTooltip(it)
                        }
                    })
                }
            }
        }
    }

    /**
     * Anchored above the suggest button with a zero-size arrow; dismissal reports back through
     * onTooltipDismissed.
     */
    private fun showSuggestTooltip(view: View) {
        overlayManager.showTooltip(
            anchor = view,
            style = HawkinsTooltip.Style(
                theme = Theme.Default,
                position = HawkinsTooltip.Position.Top,
                leadingPadding = 4.dp,
                arrowWidth = 0.dp,
                arrowHeight = 0.dp,
                arrowCornerRadius = 0.dp,
                arrowVerticalOffset = 0.dp
            ),
            onDismiss = ::onTooltipDismissed,
            contentView = {
                Text(text = stringResource(R.string.suggest_handle_tooltip_text))
            }
        )
    }

    /**
     * The toolbar's navigation icon behaves like the system back action.
     */
    private fun onNavigateBack(v: View) {
        activity?.onBackPressed()
    }

    /**
     * Stores the profile, fills the field and picks the mode only on initial load, and sets the
     * button, title and description text on every call. It then attaches the text, focus and Learn
     * More listeners.
     */
    private fun onProfileChanged(profileVal: UserProfile?) {
        userProfile = profileVal

        profileVal?.let {
            if (isInitialLoad) {
                // On the first call the text listener is not attached yet, so writing the existing
                // handle does not start a validation.
                binding.handleInputField.setText(it.fullHandle)

                updateInputPadding(it.fullHandle.isNullOrEmpty(), false)

                // A missing handle means creation mode, so a suggestion is requested at once; an
                // existing handle means edit mode with the suggest button enabled.
                if (it.fullHandle.isNullOrEmpty()) {
                    isHandleCreation = true
                    viewModel.suggestHandle(false, true)
                } else {
                    isHandleCreation = false
                    viewModel.enableSuggestHandle()
                }
            }

            // Label and title follow the profile's current handle on every call, not the
            // isInitialLoad mode.
            binding.handleCreationButton.text =
                getText(if (it.fullHandle.isNullOrEmpty()) R.string.handle_creation_button_text else R.string.manage_handle_save_button)

            val title = getText(if (it.fullHandle.isNullOrEmpty()) R.string.create_game_handle_title else R.string.manage_game_handle_title)
            binding.handleTitle.contentDescription = title
            binding.handleTitle.text = title
        }

        // With no profile the creation description is used and an empty name is substituted; the
        // string is parsed as HTML.
        val headerID = if (userProfile?.fullHandle.isNullOrEmpty()) R.string.handle_creation_description_text else R.string.handle_management_description_text
        binding.handleDesc.text = Html.fromHtml(getString(headerID, userProfile?.profileName ?: ""), Html.FROM_HTML_MODE_LEGACY)

        binding.handleInputField.addTextChangedListener(afterTextChanged = {
            validateHandleInput(it.toString())
        })

        setupFocusListener()
        setLearnMoreListener(userProfile?.avatarUrl, userProfile?.profileName)
    }

    /**
     * Returns to neutral styling with save disabled, so saving needs a fresh available result.
     */
    private fun resetHandleInput() {
        // Clear the helper message
        showHandleMessage("", false)

        // Clear input styled font colors and borders
        binding.handleHelperText.setTextColor(resources.getColor(R.color.primary_text_color, null))
        binding.handleEntryContainer.setBackgroundResource(R.drawable.handle_input_text_background)
        binding.loadingView?.visibility = View.GONE
        binding.handleCreationButton.isEnabled = false
    }

    /**
     * Available styling: helper message, green-state border and text colour, no spinner and save
     * enabled.
     */
    private fun showHandleAvailable() {
        showHandleMessage(getString(R.string.handle_available_text), false)
        binding.handleEntryContainer.setBackgroundResource(R.drawable.handle_input_available_background)
        binding.handleHelperText.setTextColor(resources.getColor(R.color.handle_input_text_border_available, null))
        binding.loadingView?.visibility = View.GONE
        binding.handleCreationButton.isEnabled = true
    }
}
