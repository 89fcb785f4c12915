/*
 * Shows a dialog that collects a PIN for one profile and hands it to a shared view model to select
 * that profile. newInstance stores the profile id in the fragment arguments. onCreateView inflates
 * the layout, insists that each required child view exists, reads the id back and gets the view
 * model from the host activity. It then wires the forgot-PIN link, the editor action and the text
 * watcher. After a failed attempt, handlePinError resets the field and logs an error event;
 * dismissing the dialog hides the keyboard and cancels the pending selection.
 */
package com.netflix.mediaclient.ui.profiles_gate.pin

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.ui.widget.NetflixTextView
import com.netflix.nfgsdk.R
import databinding.PinDialogBinding
import security.tracking.CryptoConfig
import security.tracking.EventLogger

class ProfilePinDialogFragment : AppCompatDialogFragment() {


    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not keep the view
     * tree once its view is destroyed.
     */
    private var binding: PinDialogBinding? = null

    /**
     * Stays null if no activity is attached when the view is created; every use of it is
     * null-safe.
     */
    private var viewModel: ProfilePinViewModel? = null
    private var progressBar: ProgressBar? = null
    private var pinInput: EditText? = null
    private var errorIcon: ImageView? = null
    private var messageView: NetflixTextView? = null
    /**
     * Null when the arguments lack the id, in which case processUserInputPin does nothing.
     */
    private var profileId: String? = null
    private var showingProgress = false

    private val errorReporter = CryptoConfig(
        EventLogger()
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.pin_dialog, container, false)

        // Fails with the name of the first required child view missing from the layout
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    ProfilePinViewModelFactory.decode("") + view.resources.getResourceName(id)
                )

        // Each lookup throws at once with the resource name if the id is absent from the layout,
        // so a layout change fails here rather than later on a null view.
        val spinnerView: ProgressBar = requireChild(R.id.dialog_pin_progress_spinner)
        val forgotView: NetflixTextView = requireChild(R.id.pin_forgot)
        val errorIconView: ImageView = requireChild(R.id.pin_ic_input_error)
        val inputView: EditText = requireChild(R.id.pin_input)
        val messageTextView: NetflixTextView = requireChild(R.id.pin_message)

        // The arguments are positional; keep their order aligned with the PinDialogBinding
        // constructor.
        this.binding = PinDialogBinding(
            view as ConstraintLayout,
            spinnerView,
            forgotView,
            errorIconView,
            inputView,
            messageTextView
        )

        // Reads back the profile id that newInstance put into the arguments.
        this.profileId = this.arguments?.getString(ProfilePinViewModelFactory.decode(""))
        this.activity?.let {
            // Using the activity as the ViewModelStoreOwner shares one ProfilePinViewModel with
            // the activity, and it survives recreation of this dialog.
            this.viewModel = ViewModelProvider(
                it,
                ProfilePinViewModelFactory()
            )[ProfilePinViewModel::class.java]
        }

        // Cannot be null here because it was assigned just above.
        val binding = this.binding!!

        this.pinInput = binding.pinInput
        this.progressBar = binding.dialogPinProgressSpinner
        this.errorIcon = binding.pinIcInputError
        this.messageView = binding.pinMessage

        binding.pinForgot.setOnClickListener {
            openForgotPinLink(it)
        }

        this.pinInput?.setOnEditorActionListener(EditorActionListener(this))
        this.pinInput?.addTextChangedListener(PinTextWatcher(this))

        showSoftKeyboard()
        return binding.root
    }

    private fun openForgotPinLink(view: View) {
        // The string template appends the profile id directly to the base URI, with no separator.
        val forgotPinUri = Uri.parse("$baseUri$profileId")
        val forgotPinIntent = Intent(ProfilePinViewModelFactory.decode(""), forgotPinUri)
        activity?.let { activity ->
            if (forgotPinIntent.resolveActivity(activity.packageManager) != null) {
                startActivity(forgotPinIntent)
            }
        }
    }

    fun processUserInputPin(pin: String) {
        val profileId = this.profileId ?: return
        // The call is skipped quietly when the view model was never obtained.
        viewModel?.selectProfile(profileId, pin)
    }

    fun showErrorIcon(show: Boolean) {
        errorIcon?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * A PIN counts as complete at four characters: a length of 3 gives false, and 4 or more gives
     * true.
     */
    fun longEnoughToManuallySubmit(length: Int): Boolean = length >= 4

    /**
     * If the field already has focus, the keyboard is requested at once. Otherwise a focus
     * listener is installed, replacing any earlier one, and focus is requested so the keyboard
     * appears once focus arrives.
     */
    private fun showSoftKeyboard() {
        pinInput?.let { input ->
            if (input.isFocused) {
                val imm = activity?.let {
                    it.getSystemService(ProfilePinViewModelFactory.decode("")) as InputMethodManager
                }
                imm?.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
            } else {
                input.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
                    onPinFocusChanged(input, view, hasFocus)
                }
                input.requestFocus()
            }
        }
    }

    private fun onPinFocusChanged(
        pinInput: EditText,
        view: View,
        hasFocus: Boolean
    ) {
        // The keyboard request is deferred by 100 ms on the view's handler. hasFocus is captured
        // at the moment of the change, so a loss of focus only schedules a no-op.
        pinInput.postDelayed(
            { showKeyboardAfterDelay(hasFocus, pinInput) },
            100
        )
    }

    private fun showKeyboardAfterDelay(hasFocus: Boolean, pinInput: EditText) {
        if (hasFocus) {
            val imm = activity?.let {
                it.getSystemService(ProfilePinViewModelFactory.decode("")) as InputMethodManager
            }
            imm?.showSoftInput(pinInput, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * Resets the dialog for another try and then logs the failure as an identity ErrorOccurred
     * event. The event carries the status code's name, its numeric value and the message, with an
     * empty string when there is no message.
     */
    fun handlePinError(status: Status) {
        this.pinInput?.text?.clear()
        this.pinInput?.setEnabled(true)
        this.messageView?.setText(R.string.label_pin_error)
        this.errorIcon?.visibility = View.VISIBLE
        // This makes the field visible again before the keyboard is requested for it.
        showProgress(false)
        showSoftKeyboard()
        val message = status.message ?: ""
        val errorCode = status.statusCode.value.toString()
        val errorName = status.statusCode.name
        // The event is tied to the current gameplay session id.
        val errorEvent = ErrorOccurred(
            null,
            ErrorType.identity,
            ErrorDetails(errorName, errorCode, true, null, arrayOf(message)),
            NetflixPlatformProvider.gamePlaySessionId
        )
        Logger.INSTANCE.logEvent(errorEvent)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The keyboard is hidden through the field's window token before the dialog goes away.
        pinInput?.let { input ->
            val imm = activity?.let {
                it.getSystemService(ProfilePinViewModelFactory.decode("")) as InputMethodManager
            }
            imm?.hideSoftInputFromWindow(input.windowToken, InputMethodManager.HIDE_IMPLICIT_ONLY)
        }
        // Tells the shared view model that this PIN attempt is abandoned.
        viewModel?.cancelPinSelection()
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }


    /**
     * Swaps the spinner and the input. INVISIBLE, rather than GONE, keeps the field's layout space
     * while the spinner shows.
     */
    fun showProgress(showProgress: Boolean) {
        this.showingProgress = showProgress
        progressBar?.visibility = if (showProgress) View.VISIBLE else View.GONE
        pinInput?.visibility = if (showProgress) View.INVISIBLE else View.VISIBLE
    }

    companion object {
        const val TAG = ""
        private val baseUri get() = ProfilePinViewModelFactory.decode("")
        private val argumentKey = ProfilePinViewModelFactory.decode("")

        /**
         * Builds the dialog with the profile id in its arguments, where onCreateView reads it.
         */
        fun newInstance(profileId: String): ProfilePinDialogFragment {
            val args = Bundle()
            args.putString(argumentKey, profileId)
            val fragment = ProfilePinDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
