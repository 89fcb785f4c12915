/*
 * Builds a vertical layout from its binding, holding a button and a text view. Outside the layout
 * editor it starts collapsed: the button shows the short notice followed by a learn-more phrase,
 * and the full disclosure text is hidden. The first tap swaps which of the two is visible, calls
 * onExpandListener, and removes its own click handler, so the expansion runs once per
 * setupClickableLearnMore call.
 */
package com.netflix.mediaclient.ui.auth.login

import android.content.Context
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.netflix.mediaclient.ui.widget.NetflixTextButton
import com.netflix.mediaclient.ui.widget.NetflixTextView
import com.netflix.mediaclient.util.StringUtils
import com.netflix.nfgsdk.R
import databinding.RecaptchaDisclaimerBinding
import ui.view.LinkifyUtils

// Shows a short reCAPTCHA notice that expands into the full disclosure when tapped.
class RecaptchaDisclaimer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0,
) : LinearLayout(context, attrs, defStyle, defStyleRes) {

    /**
     * Called once, after the views swap on the first tap; while null, the swap still happens
     * silently.
     */
    var onExpandListener: (() -> Unit)? = null

    @JvmField
    val learnMoreButton: NetflixTextButton
    @JvmField
    val disclaimerText: NetflixTextView

    init {
        val binding = RecaptchaDisclaimerBinding.inflate(LayoutInflater.from(context),this)
        learnMoreButton = binding.learnMoreButton
        disclaimerText = binding.disclaimerText

        orientation = VERTICAL

        // In the layout editor preview this block is skipped, so string loading, link handling and
        // the click handler run only at runtime.
        if (!isInEditMode) {
            setupClickableLearnMore()
            val spanned = StringUtils.fromHtml(context.getString(R.string.tou_recaptcha_disclosure_v2))
            LinkifyUtils.stripUrlUnderlines(disclaimerText, spanned as Spannable)
            // LinkMovementMethod makes link spans in the disclosure respond to taps; without it
            // they would render but do nothing.
            disclaimerText.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    fun setupClickableLearnMore() {
        val disclaimerString = context.getString(R.string.tou_recaptcha_notbot_v2)
        val learnMoreString = context.getString(R.string.tou_recaptcha_learnmore)
        // Joins the two strings with a space before HTML parsing, so markup in either string is
        // rendered on the button as one message.
        val spannedMessage =
            StringUtils.fromHtml ("$disclaimerString $learnMoreString")
        learnMoreButton.text = spannedMessage

        disclaimerText.visibility = GONE
        learnMoreButton.visibility = VISIBLE
        learnMoreButton.setOnClickListener {
            disclaimerText.visibility = VISIBLE
            learnMoreButton.visibility = GONE
            onExpandListener?.invoke()
            // Dropping the listener makes the expansion one-way until setupClickableLearnMore is
            // called again, which resets both views and installs a fresh handler.
            learnMoreButton.setOnClickListener(null)
        }
    }

    companion object {
        private lateinit var bindingExprName: String
        private lateinit var disclaimerParamName: String
        private lateinit var contextParamName: String
        private lateinit var stringExprName: String
        private lateinit var spannedMessage: String
        private lateinit var buttonExprName: String
        private lateinit var textViewExprName: String

        // Decodes the string constants; a true flag decodes them once more first.
        @JvmStatic
        fun initKeys(
            isInitial: Boolean
        ) {
            if (isInitial) {
                initKeys(false)
            }
            textViewExprName = LoginDialogFragment.decryptString("")
            spannedMessage = LoginDialogFragment.decryptString("")
            disclaimerParamName = LoginDialogFragment.decryptString("")
            bindingExprName = LoginDialogFragment.decryptString("")
            contextParamName = LoginDialogFragment.decryptString("")
            buttonExprName = LoginDialogFragment.decryptString("")
            stringExprName = LoginDialogFragment.decryptString("")
        }

        init {
            initKeys(false)
        }
    }

}
