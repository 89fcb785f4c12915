/*
 * Shows a dialog that explains game handles. It is titled with the profile's name, uses the avatar
 * image as its custom view and has an OK button that only dismisses it. newInstance stores the
 * avatar URL and the name in the fragment's arguments, which the framework restores when the
 * fragment is recreated, and onCreateDialog reads them back.
 */
package com.netflix.mediaclient.ui.identity.interstitial

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import com.netflix.mediaclient.ui.identity.IdentityViewModel
import com.netflix.mediaclient.ui.widget.NetflixImageView
import com.netflix.nfgsdk.R

/** Tells the player, beside the profile's avatar and name, what a game handle is. */
class InterstitialDialogFragment : AppCompatDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val avatar = NetflixImageView(requireContext())
        avatar.showImage(arguments?.getString(avatarUrlKey))
        return AlertDialog.Builder(requireContext())
            .setTitle(arguments?.getString(profileNameKey))
            .setMessage(R.string.handle_interstitial_message)
            .setView(avatar)
            .setPositiveButton(R.string.label_ok, null)
            .create()
    }

    companion object {
        /**
         * newInstance writes with these keys and onCreateDialog reads with them, so changing only
         * one side loses the value.
         */
        private val avatarUrlKey: String = IdentityViewModel.decodeString("")
        private val profileNameKey: String = IdentityViewModel.decodeString("")

        fun newInstance(avatarUrl: String?, profileName: String?): InterstitialDialogFragment {
            return InterstitialDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(avatarUrlKey, avatarUrl)
                    putString(profileNameKey, profileName)
                }
            }
        }
    }
}
