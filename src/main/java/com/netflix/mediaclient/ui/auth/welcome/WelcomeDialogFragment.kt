/*
 * Shows a dialog with two buttons that hand the next step to the activity-scoped SdkAuthViewModel.
 * The view model saves the step and posts a navigation event, and the host screen does the
 * navigating.
 */
package com.netflix.mediaclient.ui.auth.welcome

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.ViewModelProvider
import com.netflix.mediaclient.ui.auth.SdkAuthViewModel
import com.netflix.mediaclient.ui.auth.SdkAuthViewModelFactory
import com.netflix.nfgsdk.R

/** Welcomes the player to sign in, or to read the privacy statement first. */
class WelcomeDialogFragment : AppCompatDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = requireActivity()
        // Scoped to the activity, so the step goes to the view model that the host screen
        // observes.
        val viewModel = ViewModelProvider(activity, SdkAuthViewModelFactory(activity)).get(SdkAuthViewModel::class.java)
        return AlertDialog.Builder(activity)
            .setTitle(R.string.welcome_title)
            .setMessage(R.string.welcome_message)
            .setPositiveButton(R.string.welcome_sign_in) { _, _ -> viewModel.navigateToFlow(SdkAuthViewModel.AuthFlow.LOGIN) }
            .setNeutralButton(R.string.welcome_privacy) { _, _ -> viewModel.navigateToFlow(SdkAuthViewModel.AuthFlow.PRIVACY) }
            .create()
    }

    companion object {
        /**
         * The tag that the host screen can look up or add this dialog under.
         */
        const val TAG = "WelcomeDialogFragment"
    }
}
