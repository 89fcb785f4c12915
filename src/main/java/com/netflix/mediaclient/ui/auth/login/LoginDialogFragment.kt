/*
 * Shows a sign-in dialog where the user enters an email or phone number and a password, and sends
 * the login through the shared auth view model. onCreateView builds the bindings, gets the
 * activity-scoped SdkAuthViewModel and observes its navigation events and current country code.
 * onViewCreated then runs setupViews, which copies the bound views into fields and wires the
 * listeners, so those fields stay null until then. A submit validates the input, swaps the form
 * for a loading state, fetches a recaptcha result and calls viewModel.login. ShowError events come
 * back through handleAuthEvent and showStatusError, which mark the matching field; reset() brings
 * the form back.
 */
package com.netflix.mediaclient.ui.auth.login

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.mobile.SignedInFailedWithErrors
import com.netflix.cl.model.game.mobile.AuthType
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.service.user.LoginParams
import com.netflix.mediaclient.ui.SdkBaseActivity
import com.netflix.mediaclient.ui.auth.RecaptchaManager
import com.netflix.mediaclient.ui.auth.SdkAuthViewModel
import com.netflix.mediaclient.ui.auth.SdkAuthViewModelFactory
import com.netflix.mediaclient.ui.auth.login.phone.CountryFlagPicker
import com.netflix.mediaclient.ui.auth.login.phone.CountrySelectorTakeoverDialogFragment
import com.netflix.mediaclient.ui.auth.login.phone.PhoneCode
import com.netflix.mediaclient.ui.widget.NetflixTextButton
import com.netflix.mediaclient.ui.widget.NetflixTextView
import com.netflix.mediaclient.util.AccessibilityUtils
import com.netflix.mediaclient.util.StringUtils
import com.netflix.nfgsdk.R
import countries.Country
import databinding.LoginFormBinding
import databinding.LoginLayoutBinding
import app.activity.AgentRegistry as CommonStatus
import ui.view.KeyboardUtils
import kotlin.text.Regex

/**
 * Every view field below is filled by setupViews and used through safe calls, so a handler that
 * runs before setupViews does nothing instead of throwing.
 */
class LoginDialogFragment : AppCompatDialogFragment() {

    /**
     * Set in onCreateView only when an activity is attached, using the activity as the
     * ViewModelProvider owner, so the instance is shared with anything else scoped to that
     * activity.
     */
    var viewModel: SdkAuthViewModel? = null
    /**
     * Valid from onCreateView until onDestroyView clears it; setupViews dereferences it with !!,
     * so it must only run inside that window.
     */
    var binding: LoginLayoutBinding? = null

    private var countryFlagPicker: CountryFlagPicker? = null
    private var recaptchaManager: RecaptchaManager? = null
    private var recaptchaDisclaimer: RecaptchaDisclaimer? = null
    private var disclaimerCtaButton: NetflixTextButton? = null
    private var statusGroup: LinearLayout? = null
    private var statusMessage: NetflixTextView? = null
    private var showPasswordButton: NetflixTextButton? = null
    private var passwordInlineError: NetflixTextView? = null
    private var emailInlineError: NetflixTextView? = null
    private var loadingView: ProgressBar? = null
    /**
     * Flipped by togglePasswordVisibility; false means the next tap removes the masking.
     */
    private var passwordVisible = false
    private var emailEditText: TextInputEditText? = null
    private var passwordEditText: TextInputEditText? = null
    private var emailLayout: LinearLayout? = null
    private var passwordLayout: LinearLayout? = null
    private var formLayout: ConstraintLayout? = null
    private var forgotPasswordButton: NetflixTextButton? = null
    private var helpButton: NetflixTextButton? = null
    private var email: String? = null
    /**
     * Raw country id last given to setCountryCode; it is sent with every login request next to
     * formattedCountryCode.
     */
    private var countryCode: String? = null
    /**
     * Null when setCountryCode finds no country with a matching id, or that country has no id.
     */
    private var formattedCountryCode: String? = null
    private var paused = false

    /**
     * Replaces the text a screen reader reads for the field with the error message, and uses the
     * field's label as the hint. showStatusError installs it, and it stays on the field until
     * another delegate replaces it.
     */
    class LoginErrorAccessibilityDelegate(
        private val errorText: String,
        private val hintText: String
    ) : View.AccessibilityDelegate() {

        override fun onInitializeAccessibilityNodeInfo(v: View, info: AccessibilityNodeInfo) {
            super.onInitializeAccessibilityNodeInfo(v, info)
            info.text = errorText
            info.hintText = hintText
        }
    }

    /**
     * Unlike LoginErrorAccessibilityDelegate, this keeps the field's own text and only swaps the
     * hint. The string is read from the fragment's resources each time node info is built, not
     * when the delegate is created.
     */
    private class PasswordErrorDelegate(
        private val fragment: LoginDialogFragment
    ) : View.AccessibilityDelegate() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            info.hintText = fragment.resources.getString(R.string.label_password_inline_error)
        }
    }

    /**
     * Only leaves the loading state through setLoading(false); inline errors, field contents and
     * delegates stay as they are.
     */
    fun reset() {
        setLoading(false)
    }

    /**
     * Finds the country whose id matches the code while ignoring case, so a lowercase code still
     * matches an uppercase id. A missing name or calling code becomes an empty string before
     * PhoneCode formats it. The flag picker is updated with the raw code even when no country
     * matched, and then formattedCountryCode is null.
     */
    fun setCountryCode(code: String?) {
        countryCode = code
        val phoneCode: Country? = viewModel?.countries?.value?.firstOrNull { code.equals(it.id, true) }
        var formatted: String? = null
        if (phoneCode != null) {
            val twoLetterId = phoneCode.id
            if (twoLetterId != null) {
                val name = phoneCode.name ?: ""
                val regionCode = phoneCode.callingCode?.code ?: ""
                formatted = PhoneCode(twoLetterId, name, regionCode).formattedCountryCode
            }
        }
        formattedCountryCode = formatted
        countryFlagPicker?.updateFlag(code)
    }

    /**
     * Only an empty field blocks the request here; the minimum length is checked separately in
     * onLoginSubmitted.
     */
    private fun attemptLogin() {
        // Clears the TextInputEditText error icons left by an earlier attempt. The inline error
        // views are separate and are not reset here.
        emailEditText?.error = null
        passwordEditText?.error = null
        val emailText = emailEditText?.text.toString()
        email = emailText
        val password = passwordEditText?.text.toString()
        var focusView: View? = null

        var cancel = false
        if (StringUtils.isEmpty(password)) {
            passwordInlineError?.text = getString(R.string.label_password_inline_error)
            passwordEditText?.let { KeyboardUtils.hideKeyboardForInput(it) }

            // The cast throws ClassCastException if the hosting activity is not an
            // SdkBaseActivity.
            val activity = requireActivity() as SdkBaseActivity
            // The first action opens login help through the activity; the try-again action is
            // passed null.
            activity.displayServiceAgentDialog(
                getString(R.string.label_password_required),
                getString(R.string.description_password_required_to_play),
                getString(R.string.error_cta_create_password),
                Runnable { openLoginHelpFromActivity(activity) },
                getString(R.string.error_cta_try_again), null, false
            )
            focusView = passwordEditText
            cancel = true
        }

        // Runs after the password check, so when both fields are empty the focus ends on the email
        // field, while the password dialog still appears.
        if (StringUtils.isEmpty(emailText)) {
            emailInlineError?.text = getString(R.string.invalid_email)
            focusView = emailEditText
            cancel = true
        }

        if (cancel) {
            Log.d(TAG, decryptString(""))
            focusView?.requestFocus()
        } else {
            statusMessage?.setText(R.string.login_progress_signing_in)
            passwordEditText?.let { KeyboardUtils.hideKeyboardForInput(it) }
            // Hides the form and shows the status group until reset() is called; nothing in this
            // method undoes it.
            setLoading(true)
            Log.d(TAG, "${decryptString("")}${recaptchaManager?.canDoRecaptcha()}")
            // The login request is sent only from this callback, so with no recaptchaManager (no
            // activity during setupViews) no request is made and the loading state stays.
            recaptchaManager?.getRecaptcha(object : RecaptchaManager.RecaptchaResponseCallback {
                override fun onRecaptchaResponse(result: RecaptchaManager.RecaptchaResponse) {
                    // The recaptcha token, response time and error travel with the credentials and
                    // the country codes chosen through setCountryCode.
                    viewModel?.login(
                        LoginParams(
                            emailText,
                            password,
                            formattedCountryCode,
                            countryCode,
                            false,
                            result.responseTime,
                            result.token,
                            result.error,
                            5
                        )
                    )
                }
            })
        }
    }

    /**
     * resolveActivity is checked first because startActivity throws ActivityNotFoundException when
     * no installed app handles the intent.
     */
    private fun openLoginHelpFromActivity(activity: SdkBaseActivity) {
        val intent = Intent(decryptString(""), getLoginHelpUrl())
        if (intent.resolveActivity(activity.packageManager) != null) {
            startActivity(intent)
        }
    }

    /**
     * Must run after onCreateView has set binding. It copies the bound views into fields, sets
     * accessibility sizes and installs every listener the other methods rely on.
     */
    private fun setupViews() {
        val loginForm = binding!!.loginForm
        emailEditText = loginForm.loginEmail
        passwordEditText = loginForm.loginPassword
        emailLayout = loginForm.emailHolder
        passwordLayout = loginForm.passwordHolder
        val minTouchTarget = resources.getDimensionPixelSize(R.dimen.accessibility_button_min_size)

        val emailHint = loginForm.usernameTextInputLayout
        AccessibilityUtils.ensureMinTouchTarget(emailHint, minTouchTarget, loginForm.loginEmail)

        val passHint = loginForm.passwordTextInputLayout
        AccessibilityUtils.ensureMinTouchTarget(passHint, minTouchTarget, loginForm.loginPassword)

        val formRoot = loginForm.rootLayout
        // Keeps the form from shrinking below the dialog width given by the dimension resource.
        val minWidth = formRoot.resources.getDimensionPixelOffset(R.dimen.welcome_login_dialog_width)
        formRoot.setMinWidth(minWidth)
        formLayout = formRoot
        forgotPasswordButton = loginForm.loginActionBtn
        helpButton = loginForm.loginActionForgotPass
        statusGroup = binding!!.loginStatusGroup
        // Looked up by id because the binding has no field for the progress bar; if the id is
        // missing this stays null and setLoading skips it.
        loadingView = binding!!.rootLayout.findViewById(R.id.loading_view)
        statusMessage = binding!!.loginStatusMessage
        showPasswordButton = loginForm.showPassword
        passwordInlineError = loginForm.passwordInlineError
        emailInlineError = loginForm.emailInlineError
        recaptchaDisclaimer = loginForm.recaptchaDisclaimer
        disclaimerCtaButton = loginForm.recaptchaDisclaimerCta
        countryFlagPicker = loginForm.countryPicker
        countryFlagPicker?.setOnClickListener { view -> showCountrySelector(view) }

        // The selected state is synced once by hand because the focus listeners below only fire on
        // later focus changes.
        emailEditText?.requestFocus()
        emailLayout?.let { it.isSelected = emailEditText?.hasFocus() == true }
        emailEditText?.setOnFocusChangeListener { _, hasFocus ->
            emailLayout?.isSelected = hasFocus
        }
        passwordLayout?.let { it.isSelected = passwordEditText?.hasFocus() == true }
        passwordEditText?.setOnFocusChangeListener { _, _ ->
            passwordLayout?.isSelected = passwordEditText?.hasFocus() == true
        }

        // On every edit this clears the email error and its error background, then shows or hides
        // the country picker based on whether the text now looks like a phone number.
        emailEditText?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                emailInlineError?.visibility = View.GONE
                emailLayout?.setBackgroundResource(R.drawable.login_input_background)
                val input = s.toString()
                if (isValidPhoneInput(input)) {
                    switchToPhoneNumberUI()
                } else {
                    switchToEmailUI()
                }
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })

        // Returning true consumes the keyboard action. 0 and 6 are the platform's
        // IME_ACTION_UNSPECIFIED and IME_ACTION_DONE. This path calls attemptLogin directly, so it
        // skips the minimum-length check that onLoginSubmitted applies.
        passwordEditText?.setOnEditorActionListener { _, actionId, event ->
            Log.e(TAG, "${decryptString("")}$actionId${decryptString("")}$event")
            if (actionId == R.integer.ime_action_login || actionId == 0 || actionId == 6) {
                attemptLogin()
                true
            } else {
                false
            }
        }

        passwordEditText?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val pw = passwordEditText
                // The inline error is cleared once the field is emptied or long enough
                if (pw?.length() == 0 || (pw?.text?.length ?: 0) >= MIN_PASSWORD_CHARS) {
                    passwordInlineError?.visibility = View.GONE
                    passwordLayout?.setBackgroundResource(R.drawable.login_input_background)
                }
                // The show/hide button is VISIBLE (0) only while the field has text, and GONE (8)
                // when it is empty.
                val len = passwordEditText?.text.toString().length
                if (len > 0) showPasswordButton?.visibility = 0
                else showPasswordButton?.visibility = 8
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })

        // The view bound as forgotPasswordButton (login_action_btn) submits the form, and
        // helpButton (login_action_forgot_pass) opens the login help page.
        showPasswordButton?.setOnClickListener { view -> togglePasswordVisibility(view) }
        forgotPasswordButton?.setOnClickListener { view -> onLoginSubmitted(view) }
        helpButton?.setOnClickListener { view -> openLoginHelp(view) }

        binding!!.loginForm.loginActionHelp.setOnClickListener { view -> openSupportPage(view) }

        // The manager exists only if an activity is attached. The disclaimer is hidden (8) when
        // there is no manager or it cannot run recaptcha. Expanding it swaps the form for the
        // recaptcha UI, and the CTA swaps it back.
        val manager = activity?.let { RecaptchaManager(it) }
        recaptchaManager = manager
        recaptchaDisclaimer?.let {
            it.visibility = if (manager == null || !manager.canDoRecaptcha()) 8 else 0
            it.onExpandListener = { showRecaptchaUi() }
        }
        disclaimerCtaButton?.setOnClickListener { view -> showLoginForm(view) }
    }

    /**
     * Marks a short password but does not stop the submit: with "abc" (3 < 4) the error appears,
     * yet attemptLogin still sends the request because it only rejects an empty password.
     */
    private fun onLoginSubmitted(view: View) {
        if (passwordEditText?.text.toString().length < MIN_PASSWORD_CHARS) {
            passwordInlineError?.visibility = View.VISIBLE
            passwordLayout?.setBackgroundResource(R.drawable.login_input_error_background)
            passwordLayout?.requestFocus()
            passwordEditText?.setAccessibilityDelegate(PasswordErrorDelegate(this))
        }
        attemptLogin()
    }

    /**
     * Both branches move the cursor to the end of the text after the transformation changes, and
     * set the button label to the action the next tap will take.
     */
    private fun togglePasswordVisibility(view: View) {
        val visible: Boolean
        if (!passwordVisible) {
            passwordEditText?.setTransformationMethod(null)
            passwordEditText?.text?.length?.let { passwordEditText?.setSelection(it) }
            showPasswordButton?.text = getString(R.string.login_password_hide_label)
            visible = true
        } else {
            passwordEditText?.setTransformationMethod(PasswordTransformationMethod())
            passwordEditText?.text?.length?.let { passwordEditText?.setSelection(it) }
            showPasswordButton?.text = getString(R.string.login_password_show_label)
            visible = false
        }
        passwordVisible = visible
    }

    /**
     * Reverses showRecaptchaUi, except that the inline errors it hid stay hidden. The disclaimer's
     * learn-more link is set up on each call.
     */
    private fun showLoginForm(view: View) {
        emailLayout?.visibility = View.VISIBLE
        passwordLayout?.visibility = View.VISIBLE
        forgotPasswordButton?.visibility = View.VISIBLE
        helpButton?.visibility = View.VISIBLE
        disclaimerCtaButton?.visibility = 8
        recaptchaDisclaimer?.setupClickableLearnMore()
    }

    /**
     * Uses the same resolveActivity guard as the login help methods and does nothing when the
     * fragment has no activity.
     */
    private fun openSupportPage(view: View) {
        val intent = Intent(decryptString(""), supportUri)
        val activity = activity
        if (activity != null && intent.resolveActivity(activity.packageManager) != null) {
            startActivity(intent)
        }
    }

    private fun openLoginHelp(view: View) {
        val action = decryptString("")
        val loginHelpUri = getLoginHelpUrl()
        val intent = Intent(action, loginHelpUri)
        val activityPackageManager = activity?.packageManager
        if (activityPackageManager != null && intent.resolveActivity(activityPackageManager) != null) {
            startActivity(intent)
        }
    }

    /**
     * Hides every form element and inline error so only the disclaimer CTA is left, and dismisses
     * the keyboard.
     */
    private fun showRecaptchaUi() {
        emailLayout?.visibility = View.GONE
        passwordLayout?.visibility = View.GONE
        forgotPasswordButton?.visibility = View.GONE
        helpButton?.visibility = View.GONE
        emailInlineError?.visibility = View.GONE
        passwordInlineError?.visibility = View.GONE
        disclaimerCtaButton?.visibility = View.VISIBLE
        KeyboardUtils.hideKeyboardForFragment(this)
    }

    /**
     * Returns early if a selector with the same tag is already in the fragment manager, so
     * repeated taps open only one. The country defaults to the view model's current country, then
     * to the app locale's region, and may be null.
     */
    private fun showCountrySelector(view: View) {
        val act = activity ?: return
        val fm = act.supportFragmentManager
        if (fm.findFragmentByTag(decryptString("")) != null) return

        val countryId = viewModel?.currentCountryCode?.value?.id
            ?: viewModel?.getCurrentAppLocale(act)?.regionCode
        CountrySelectorTakeoverDialogFragment.Companion.newInstance(countryId)
            .show(act.supportFragmentManager, decryptString(""))
    }

    /**
     * A null value from the LiveData is ignored, so the previous country code and flag stay in
     * place.
     */
    private fun onCountryCodeChanged(phoneCode: PhoneCode?) {
        if (phoneCode != null) {
            setCountryCode(phoneCode.id)
        }
    }

    override fun onPause() {
        super.onPause()
        paused = true
        Log.info(TAG, "${decryptString("")}$paused")
    }

    /**
     * Puts the focus back on the email field each time the dialog resumes, even if the password
     * field had it.
     */
    override fun onResume() {
        super.onResume()
        paused = false
        emailEditText?.requestFocus()
    }

    /**
     * Builds the bindings by hand: each child is looked up, and if one is missing a
     * NullPointerException is thrown with a decoded prefix and that view's resource name. Form
     * children are searched inside formView; the status views are searched in the root. The casts
     * to ConstraintLayout and FrameLayout throw if the layout roots have other types.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.login_layout, container, false)
        val formChild = R.id.login_form
        val formView = ViewBindings.findChildViewById<View>(rootView, formChild)
            ?: throw NullPointerException(decryptString("").plus(rootView.resources.getResourceName(formChild)))

        val pickerId = R.id.country_picker
        val countryPicker = ViewBindings.findChildViewById<CountryFlagPicker>(formView, pickerId)
            ?: throw NullPointerException(decryptString("").plus(formView.resources.getResourceName(pickerId)))

        val emailHolderId = R.id.email_holder
        val emailHolder = ViewBindings.findChildViewById<LinearLayout>(formView, emailHolderId)
            ?: throw NullPointerException(decryptString("").plus(formView.resources.getResourceName(emailHolderId)))

        val emailInlineId = R.id.email_inline_error
        val emailInline = ViewBindings.findChildViewById<NetflixTextView>(formView, emailInlineId)
            ?: throw NullPointerException(decryptString("").plus(formView.resources.getResourceName(emailInlineId)))

        val loginBtnId = R.id.login_action_btn
        val loginBtn = ViewBindings.findChildViewById<NetflixTextButton>(formView, loginBtnId)
            ?: throw NullPointerException(decryptString("").plus(formView.resources.getResourceName(loginBtnId)))

        val forgotPassId = R.id.login_action_forgot_pass
        val forgotPass = ViewBindings.findChildViewById<NetflixTextButton>(formView, forgotPassId)
            ?: throw NullPointerException(decryptString("").plus(formView.resources.getResourceName(forgotPassId)))

        val loginHelpId = R.id.login_action_help
        val loginHelp = ViewBindings.findChildViewById<NetflixTextButton>(formView, loginHelpId)
            ?: throw NullPointerException(decryptString("").plus(formView.resources.getResourceName(loginHelpId)))

        val loginEmailId = R.id.login_email
        val loginEmail = ViewBindings.findChildViewById<TextInputEditText>(formView, loginEmailId)
            ?: throw NullPointerException(decryptString("").plus(formView.resources.getResourceName(loginEmailId)))

        val loginPassId = R.id.login_password
        val loginPass = ViewBindings.findChildViewById<TextInputEditText>(formView, loginPassId)
            ?: throw NullPointerException(decryptString("").plus(formView.resources.getResourceName(loginPassId)))

        // The logo is only required to be present; it is not kept in the binding
        val logoId = R.id.logo
        ViewBindings.findChildViewById<ImageView>(formView, logoId)
            ?: throw NullPointerException(decryptString("").plus(formView.resources.getResourceName(logoId)))

        val passHolderId = R.id.password_holder
        val passHolder = ViewBindings.findChildViewById<LinearLayout>(formView, passHolderId)
            ?: throw NullPointerException(decryptString("").plus(formView.resources.getResourceName(passHolderId)))

        val passInlineId = R.id.password_inline_error
        val passInline = ViewBindings.findChildViewById<NetflixTextView>(formView, passInlineId)
            ?: throw NullPointerException(decryptString("").plus(formView.resources.getResourceName(passInlineId)))

        val passLayoutId = R.id.password_text_input_layout
        val passLayout = ViewBindings.findChildViewById<TextInputLayout>(formView, passLayoutId)
            ?: throw NullPointerException(decryptString("").plus(formView.resources.getResourceName(passLayoutId)))

        val recaptchaId = R.id.recaptcha_disclaimer
        val recaptcha = ViewBindings.findChildViewById<RecaptchaDisclaimer>(formView, recaptchaId)
            ?: throw NullPointerException(decryptString("").plus(formView.resources.getResourceName(recaptchaId)))

        val recaptchaCtaId = R.id.recaptcha_disclaimer_cta
        val recaptchaCta = ViewBindings.findChildViewById<NetflixTextButton>(formView, recaptchaCtaId)
            ?: throw NullPointerException(decryptString("").plus(formView.resources.getResourceName(recaptchaCtaId)))

        val showPassId = R.id.show_password
        val showPass = ViewBindings.findChildViewById<NetflixTextButton>(formView, showPassId)
            ?: throw NullPointerException(decryptString("").plus(formView.resources.getResourceName(showPassId)))

        val usernameLayoutId = R.id.username_text_input_layout
        val usernameLayout = ViewBindings.findChildViewById<TextInputLayout>(formView, usernameLayoutId)
            ?: throw NullPointerException(decryptString("").plus(formView.resources.getResourceName(usernameLayoutId)))

        val loginFormBinding = LoginFormBinding(
            formView as ConstraintLayout,
            countryPicker,
            emailHolder,
            emailInline,
            loginBtn,
            forgotPass,
            loginHelp,
            loginEmail,
            loginPass,
            passHolder,
            passInline,
            passLayout,
            recaptcha,
            recaptchaCta,
            showPass,
            usernameLayout
        )

        val statusGroupId = R.id.login_status_group
        val statusGroupView = ViewBindings.findChildViewById<LinearLayout>(rootView, statusGroupId)
            ?: throw NullPointerException(decryptString("").plus(rootView.resources.getResourceName(statusGroupId)))

        val statusMsgId = R.id.login_status_message
        val statusMsgView = ViewBindings.findChildViewById<NetflixTextView>(rootView, statusMsgId)
            ?: throw NullPointerException(decryptString("").plus(rootView.resources.getResourceName(statusMsgId)))

        binding = LoginLayoutBinding(rootView as FrameLayout, loginFormBinding, statusGroupView, statusMsgView)
        // ColorDrawable(0) is fully transparent, so only the layout's own background shows around
        // the dialog content.
        val dialogWindow = dialog?.window
        dialogWindow?.setBackgroundDrawable(ColorDrawable(0))

        val activity = activity
        if (activity != null) {
            // Both observers use the fragment itself as the lifecycle owner. Without an activity,
            // viewModel stays null and every later viewModel call is skipped.
            viewModel = ViewModelProvider(activity, SdkAuthViewModelFactory(activity))
                .get(SdkAuthViewModel::class.java)
            val navigateToLiveData = viewModel?.navigateTo
            navigateToLiveData?.observe(this) { event -> handleAuthEvent(event) }
            val countryCodeLiveData = viewModel?.currentCountryCode
            countryCodeLiveData?.observe(this) { phoneCode -> onCountryCodeChanged(phoneCode) }
        }
        return binding!!.rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews is placed here because binding has been set by onCreateView by this point.
        setupViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the binding is released; the view fields copied by setupViews keep their
        // references.
        binding = null
    }

    /**
     * Only ShowError events are handled, and a null status is treated as GENERIC_FAILURE. Four
     * statuses are turned into inline field errors. Every ShowError is logged as a failed password
     * sign-in with the status value and name, including statuses that get no inline error.
     */
    private fun handleAuthEvent(event: SdkAuthViewModel.Event) {
        if (event is SdkAuthViewModel.Event.ShowError) {
            val status = event.status ?: CommonStatus.GENERIC_FAILURE

            if (CommonStatus.LOGIN_ACCOUNT_NOT_FOUND == status) {
                showStatusError(StatusCode.LOGIN_ACCOUNT_NOT_FOUND)
            } else if (CommonStatus.LOGIN_EMAIL_NOT_FOUND == status) {
                showStatusError(StatusCode.LOGIN_EMAIL_NOT_FOUND)
            } else if (CommonStatus.LOGIN_PHONE_NOT_FOUND == status) {
                showStatusError(StatusCode.LOGIN_PHONE_NOT_FOUND)
            } else if (CommonStatus.LOGIN_INCORRECT_PASSWORD == status) {
                showStatusError(StatusCode.LOGIN_INCORRECT_PASSWORD)
            }

            val errorDetails = ErrorDetails(
                status.statusCode.value.toString(),
                status.statusCode.name,
                true,
                null,
                null
            )
            Logger.logEvent(SignedInFailedWithErrors(errorDetails, AuthType.password))
        }
    }

    /**
     * The pattern must match the whole input, and the length check means a single character never
     * counts as a phone number.
     */
    private fun isValidPhoneInput(input: String): Boolean {
        val pattern = Regex(decryptString(""))
        return pattern.matches(input) && input.length > 1
    }

    /**
     * Runs on every keystroke that counts as phone input, so the country code is reset to the app
     * locale's region each time a region is available. The picker is shown even when no region
     * could be found.
     */
    private fun switchToPhoneNumberUI() {
        val ctx = context
        if (ctx != null) {
            val vm = viewModel
            if (vm != null) {
                val appLocale = vm.getCurrentAppLocale(ctx)
                if (appLocale != null) {
                    val locale = appLocale.regionCode
                    if (locale != null) {
                        setCountryCode(locale)
                    }
                }
            }
        }
        val picker = countryFlagPicker
        picker?.visibility = View.VISIBLE
    }

    // Chooses the inline error by the ordinal of the status code
    private fun showStatusError(statusCode: StatusCode) {
        // Each handled case shows one inline error, sets the error background, installs a
        // LoginErrorAccessibilityDelegate with that message and focuses the field. Any other
        // ordinal is logged and returns without changing focus.
        val focusTarget: View?
        when (statusCode.ordinal) {
            105, 13 -> {
                emailInlineError?.visibility = View.VISIBLE
                emailLayout?.setBackgroundResource(R.drawable.login_input_error_background)
                emailInlineError?.setText(R.string.error_account_not_found_phone_inline)
                emailEditText?.setAccessibilityDelegate(
                    LoginErrorAccessibilityDelegate(
                        resources.getString(R.string.error_account_not_found_phone_inline),
                        resources.getString(R.string.login_email_or_phone_label)
                    )
                )
                focusTarget = emailEditText
            }
            14, 15, 16 -> {
                emailInlineError?.visibility = View.VISIBLE
                emailLayout?.setBackgroundResource(R.drawable.login_input_error_background)
                emailInlineError?.setText(R.string.error_account_not_found_email_inline)
                emailEditText?.setAccessibilityDelegate(
                    LoginErrorAccessibilityDelegate(
                        resources.getString(R.string.error_account_not_found_email_inline),
                        resources.getString(R.string.login_email_or_phone_label)
                    )
                )
                focusTarget = emailEditText
            }
            17 -> {
                passwordInlineError?.visibility = View.VISIBLE
                passwordLayout?.setBackgroundResource(R.drawable.login_input_error_background)
                passwordInlineError?.setText(R.string.error_incorrect_password_inline)
                passwordEditText?.setAccessibilityDelegate(
                    LoginErrorAccessibilityDelegate(
                        resources.getString(R.string.error_incorrect_password_inline),
                        resources.getString(R.string.login_password_label)
                    )
                )
                focusTarget = passwordEditText
            }
            18 -> {
                passwordInlineError?.visibility = View.VISIBLE
                passwordLayout?.setBackgroundResource(R.drawable.login_input_error_background)
                passwordInlineError?.setText(R.string.label_no_password_inline_error)
                passwordEditText?.setAccessibilityDelegate(
                    LoginErrorAccessibilityDelegate(
                        resources.getString(R.string.label_no_password_inline_error),
                        resources.getString(R.string.login_password_label)
                    )
                )
                focusTarget = passwordEditText
            }
            else -> {
                Log.info(TAG, "${decryptString("")}${statusCode.name}")
                return
            }
        }
        focusTarget?.requestFocus()
    }

    /**
     * The form and the status group with its spinner are always shown in opposite states: true
     * shows the status and hides the form, false does the reverse.
     */
    private fun setLoading(isLoading: Boolean) {
        statusGroup?.visibility = if (isLoading) View.VISIBLE else View.GONE
        loadingView?.visibility = if (isLoading) View.VISIBLE else View.GONE
        formLayout?.visibility = if (isLoading) View.GONE else View.VISIBLE
    }

    /**
     * Only hides the picker; countryCode and formattedCountryCode keep their values and are still
     * sent with an email login.
     */
    private fun switchToEmailUI() {
        val picker = countryFlagPicker
        picker?.visibility = View.GONE
    }

    companion object {

        /**
         * Decoded when the companion is initialized, which is before xorKeyTable's own initializer
         * has run.
         */
        val TAG = decryptString("")
        val supportUri: Uri = Uri.parse(decryptString(""))

        /**
         * Used by the password watcher to clear the error and by onLoginSubmitted to raise it, so
         * both use the same limit.
         */
        const val MIN_PASSWORD_CHARS = 4

        private val loginHelpUrlText: String = decryptString("")

        /**
         * Parses the URL again on every call.
         */
        fun getLoginHelpUrl(): Uri = Uri.parse(loginHelpUrlText)

        /**
         * Declared after the values above, so this null initializer runs after they have been
         * decoded. The table they built is dropped and rebuilt on the next call.
         */
        private var xorKeyTable: CharArray? = null

        // Decodes a string by XOR with a lazily generated key table
        @JvmStatic
        fun decryptString(encrypted: String): String {
            // Built on first use with 32767 entries. Each entry comes from the previous state and
            // its index, so the table must be filled in index order. The result of % 63 keeps
            // every entry in 0..62, and the sum cannot overflow because state stays under 63 and
            // the index under 32767.
            if (xorKeyTable == null) {
                xorKeyTable = CharArray(32767)
                var state: Int = 3
                var i = 0
                while (i < 32767) {
                    state = (state + (state xor i) + 12) % 63
                    xorKeyTable!![i] = state.toChar()
                    i++
                }
            }
            // The output has the same length as the input. An input longer than 32767 characters
            // would index past the table and throw ArrayIndexOutOfBoundsException.
            val result = CharArray(encrypted.length)
            val src = encrypted.toCharArray()
            var i = 0
            while (i < encrypted.length) {
                // Each character is XORed with the table entry at the same index; XOR undoes
                // itself, so running the function twice returns the original text.
                result[i] = (src[i].code xor xorKeyTable!![i].code).toChar()
                i++
            }
            return String(result)
        }
    }
}
