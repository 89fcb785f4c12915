/*
 * Builds a single-choice dialog from the country list that the activity-scoped SdkAuthViewModel
 * holds, with the country whose id came in the arguments checked. Picking a country turns it into
 * a PhoneCode, hands it to the view model and closes the dialog. newInstance is the one place that
 * puts the country id into the arguments.
 */
package com.netflix.mediaclient.ui.auth.login.phone

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.ViewModelProvider
import com.netflix.mediaclient.ui.auth.RecaptchaManager
import com.netflix.mediaclient.ui.auth.SdkAuthViewModel
import com.netflix.mediaclient.ui.auth.SdkAuthViewModelFactory

/** Lists the countries that phone numbers can be signed in from; the one picked becomes the login's calling code. */
class CountrySelectorTakeoverDialogFragment : AppCompatDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = requireActivity()
        // Scoped to the activity, so this is the same view model that the sign-in screens read the
        // chosen country from.
        val viewModel = ViewModelProvider(activity, SdkAuthViewModelFactory(activity)).get(SdkAuthViewModel::class.java)
        // Countries without an id are dropped, because the country picked must have one.
        val countries = viewModel.countries.value.orEmpty().filter { it.id != null }
        // Matches case-insensitively, so "us" finds "US"; with no match or no id the result is -1,
        // and no item is checked.
        val selected = countries.indexOfFirst { it.id.equals(arguments?.getString(countryIdKey), ignoreCase = true) }
        // A country without a name is listed by its id.
        val names = countries.map { country -> country.name ?: country.id }.toTypedArray()
        return AlertDialog.Builder(activity)
            .setSingleChoiceItems(names, selected) { dialog, which ->
                val country = countries[which]
                // A missing name or calling code becomes an empty string.
                viewModel.selectCountry(PhoneCode(country.id!!, country.name ?: "", country.callingCode?.code ?: ""))
                dialog.dismiss()
            }
            .create()
    }

    companion object {
        private val countryIdKey: String = RecaptchaManager.decodeString("")

        fun newInstance(countryId: String?): CountrySelectorTakeoverDialogFragment {
            return CountrySelectorTakeoverDialogFragment().apply {
                // A null id is stored too, and then no country is checked.
                arguments = Bundle().apply { putString(countryIdKey, countryId) }
            }
        }
    }
}
