package com.netflix.mediaclient.ui.profiles_gate.pin

import android.text.Editable
import android.text.TextWatcher

/** Clears the error of the PIN as it is typed, and submits the PIN once all of its digits are in. */
class PinTextWatcher(private val fragment: ProfilePinDialogFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        fragment.showErrorIcon(false)
    }

    override fun afterTextChanged(s: Editable) {
        if (fragment.longEnoughToManuallySubmit(s.length)) {
            fragment.processUserInputPin(s.toString())
        }
    }
}
